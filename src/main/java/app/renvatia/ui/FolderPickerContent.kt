/*
 * Draws the body of a folder picker from two shared states: listingState supplies the breadcrumbs
 * and the current folder, and atState holds the folder being browsed. Tapping a crumb or a folder
 * row only writes a folder id, or null, into atState; nothing here changes listingState. The move
 * button hands the chosen folder id to onPick.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard

/** Folder-picker sheet body: breadcrumbs, the folder list and a "move here" action. */
private class FolderPickerContent(
    private val onPick: (String?) -> Unit,
    private val rootId: String,
    private val listingState: MutableState<DriveApi.Listing?>,
    private val atState: MutableState<String?>,
    private val exclude: Set<String>,
) {
    @Composable operator fun ColumnScope.invoke() {
        val listing = listingState.value
        Column(
            Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Breadcrumbs: the first crumb clears the position (null); deeper crumbs open that folder.
            Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
                // With no listing yet, the safe call skips the loop, so the row stays empty.
                listing?.breadcrumbs?.forEachIndexed { i, c ->
                    Text(
                        if (i == 0) stringResource(R.string.mobile_filesMy) else c.name,
                        color = C.blueText,
                        style = Txt.sm,
                        modifier = Modifier
                            .clickable { atState.value = if (i == 0) null else c.id }
                            .padding(vertical = S.xs),
                    )
                    // Separators go only between crumbs, so three crumbs get two separators and
                    // none trails the last one.
                    if (i != listing.breadcrumbs.lastIndex) {
                        Text(" › ", color = C.muted, style = Txt.sm)
                    }
                }
            }
            SectionCard {
                // Picking a folder in the list writes its id to atState, just as a deeper crumb
                // does.
                FolderPickerList(listing, exclude) { atState.value = it }
            }
            // The button is disabled until a listing exists. If the listing has no current folder,
            // rootId is passed, so onPick always gets a non-null id here.
            PrimaryButton(
                stringResource(R.string.mobile_filesMoveHere),
                { onPick(listing?.current?.id ?: rootId) },
                enabled = listing != null,
            )
        }
    }
}
