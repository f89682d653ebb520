package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.core.design.R
import app.renvatia.net.PhotosApi
import app.renvatia.ui.kit.SectionCard
import java.util.concurrent.CancellationException

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumPicker(
    onDismiss: () -> Unit,
    onPick: (PhotosApi.Album) -> Unit,
) {
    val ctx = LocalContext.current
    val albums = remember { mutableStateOf<List<PhotosApi.Album>>(emptyList()) }
    // The Unit key loads albums once each time the sheet enters composition, so reopening it
    // fetches again.
    LaunchedEffect(Unit) {
        // Cancellation is rethrown; any other failure leaves the list as it was.
        val loadResult = try {
            Result.success(PhotosApi.albums(ctx))
        } catch (e: CancellationException) {
            // Rethrowing keeps the effect cancellable when the sheet leaves composition; the
            // Throwable catch below would otherwise swallow the cancellation.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        loadResult.onSuccess { list -> albums.value = list }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        Column(
            Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = S.md)
                .padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Text(stringResource(R.string.mobile_phAddToAlbum), style = Txt.h3, color = C.ink)
            SectionCard {
                // Loading, a failed load and an account with no albums all show this same empty
                // message, since none of them change the empty list.
                if (albums.value.isEmpty()) {
                    Text(
                        stringResource(R.string.mobile_phAlbumPickerEmpty),
                        style = Txt.body,
                        color = C.ink2,
                        modifier = Modifier.Companion.padding(S.md),
                    )
                } else {
                    LazyColumn(Modifier.Companion.fillMaxWidth()) {
                        itemsIndexed(
                            items = albums.value,
                            // Keyed by album id so item state follows the album.
                            key = { _, al -> al.id },
                        ) { idx, album ->
                            if (idx > 0) {
                                HorizontalDivider(color = C.line)
                            }
                            Row(
                                Modifier.Companion
                                    .fillMaxWidth()
                                    .clickable { onPick(album) }
                                    .padding(horizontal = S.md, vertical = S.md),
                                verticalAlignment = Alignment.Companion.CenterVertically,
                            ) {
                                Column(Modifier.Companion.weight(1f)) {
                                    // Blank or whitespace-only names fall back to a generic label,
                                    // and long names are cut to one line with an ellipsis.
                                    Text(
                                        album.name.ifBlank { stringResource(R.string.mobile_phAlbumFallback) },
                                        style = Txt.body,
                                        color = C.ink,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                    Text(
                                        stringResource(R.string.mobile_phAlbumCount, album.count),
                                        style = Txt.caption,
                                        color = C.ink2,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
