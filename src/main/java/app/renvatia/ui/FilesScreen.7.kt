package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import com.composables.icons.lucide.ChevronRight
import com.composables.icons.lucide.Folder
import com.composables.icons.lucide.Lucide
import kotlin.coroutines.cancellation.CancellationException

@Composable
private fun FolderPicker(
    rootId: String,
    exclude: Set<String>,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
) {
    val context = LocalContext.current
    // Id of the folder being browsed; null stands for the root, which is where the sheet opens and
    // where the first crumb leads.
    val state = remember { mutableStateOf<String?>(null) }
    val listingState = remember { mutableStateOf<DriveApi.Listing?>(null) }
    // Refetched whenever the browsed folder changes; a failed fetch leaves no listing.
    LaunchedEffect(state.value) {
        // Nothing clears the listing when the folder changes, so the previous folder's contents
        // stay on screen until this fetch succeeds or fails.
        listingState.value =
            (
                try {
                    // Rethrown so that changing folders or closing the sheet cancels this fetch
                    // instead of storing its cancellation as a failure.
                    Result.success(DriveApi.list(context, state.value))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            ).getOrNull()
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            // Read once so the crumbs, the folder list and the button all reflect the same
            // listing.
            val listing = listingState.value
            // Breadcrumb trail; each crumb navigates back to that folder.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                listing?.breadcrumbs?.forEachIndexed { index, crumb ->
                    // The first crumb is the root, shown as My files.
                    val name = if (index == 0) stringResource(R.string.mobile_filesMy) else crumb.name
                    Text(
                        text = name,
                        color = C.blueText,
                        style = Txt.sm,
                        modifier = Modifier
                            .clickable { state.value = if (index == 0) null else crumb.id }
                            .padding(vertical = S.xs),
                    )
                    if (index != listing.breadcrumbs.lastIndex) {
                        Text(" › ", color = C.muted, style = Txt.sm)
                    }
                }
            }
            SectionCard {
                Column {
                    // Only folders are offered as destinations, minus the excluded ones.
                    val folders = listing?.children?.filter { it.isFolder && it.id !in exclude }.orEmpty()
                    // A null listing covers both a fetch still running and a failed one, so a
                    // failure keeps the spinner showing.
                    if (listing == null) {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = S.xl),
                            contentAlignment = Alignment.Center,
                        ) { CircularProgressIndicator(color = C.muted) }
                    } else if (folders.isEmpty()) {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = S.xl),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                stringResource(R.string.mobile_filesNoFoldersHere),
                                color = C.muted,
                                style = Txt.caption,
                            )
                        }
                    } else {
                        folders.forEachIndexed { index, child ->
                            Row(
                                Modifier
                                    // Tapping a folder opens it; the button below picks the current one.
                                    .clickable { state.value = child.id }
                                    .padding(vertical = S.sm),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Lucide.Folder,
                                    contentDescription = null,
                                    tint = C.blue,
                                    modifier = Modifier.size(18.dp),
                                )
                                Spacer(Modifier.width(S.sm))
                                Text(
                                    child.name,
                                    color = C.ink,
                                    style = Txt.sm,
                                    modifier = Modifier.weight(1f),
                                )
                                Icon(
                                    Lucide.ChevronRight,
                                    contentDescription = null,
                                    tint = C.muted,
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                            // Dividers go only between rows, never after the last one.
                            if (index != folders.lastIndex) HairlineDivider()
                        }
                    }
                }
            }
            // The button stays disabled while there is no listing, so it cannot fire during a
            // fetch or after a failure.
            PrimaryButton(
                // The folder you are standing in is the destination; at the root that is rootId.
                text = stringResource(R.string.mobile_filesMoveHere),
                onClick = { onPick(listing?.current?.id ?: rootId) },
                enabled = listing != null,
            )
        }
    }
}
