/*
 * Lists the actions for one folder's sheet, switching on inBin: restore and purge for a binned
 * folder, and rename, move, share link and trash for the rest. Only restore calls the API
 * directly. The other rows just flip a flag or set a confirm key in the shared states for the
 * caller to act on.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.SectionCard

/**
 * Every field is passed in by the caller, and the MutableState fields are the only way the rows
 * report a tap back.
 */
private class FolderSheetContent(
    private val inBin: Boolean,
    private val scope: CoroutineScope,
    private val onChanged: () -> Unit,
    private val ctx: Context,
    private val folder: DriveApi.Folder,
    private val errorState: MutableState<String?>,
    private val confirmState: MutableState<String?>,
    private val renameOpenState: MutableState<Boolean>,
    private val moveOpenState: MutableState<Boolean>,
    private val linkOpenState: MutableState<Boolean>,
) {
    @Composable operator fun ColumnScope.invoke() {
        if (inBin) {
            // Restore goes through act together with scope, onChanged and errorState, so it runs
            // without a confirmation step.
            ListRow(
                stringResource(R.string.mobile_filesRestore), onClick = {
                    act(scope, onChanged, errorState) { DriveApi.restoreFolder(ctx, folder.id) }
                },
            )
            // The "purge" and "trash" keys must match whatever reads confirmState to choose the
            // confirmation.
            ListRow(
                stringResource(R.string.mobile_filesPurge),
                onClick = { confirmState.value = "purge" },
            )
        } else {
            ListRow(
                stringResource(R.string.mobile_filesRename),
                onClick = { renameOpenState.value = true },
            )
            ListRow(
                stringResource(R.string.mobile_filesMove),
                onClick = { moveOpenState.value = true },
            )
            ListRow(
                stringResource(R.string.mobile_filesShareLink),
                onClick = { linkOpenState.value = true },
            )
            ListRow(
                stringResource(R.string.mobile_filesTrash),
                onClick = { confirmState.value = "trash" },
            )
        }
    }
}

/*
 * Builds the body of a folder's bottom sheet as one padded, evenly spaced column: an optional
 * error banner, the folder name, its file and subfolder counts, and a card of actions from
 * FolderSheetSections. The class holds no state of its own. The error and dialog-visibility
 * MutableStates belong to the caller and pass straight through, so when a section sets one, this
 * sheet or a dialog updates on recomposition.
 */
/** [FolderSheet]'s content column: error banner, folder header and the
 *  card with the folder's actions. */
private class FolderSheetBody(
    private val folder: DriveApi.Folder,
    private val error: MutableState<String?>,
    private val inBin: Boolean,
    private val scope: CoroutineScope,
    private val onChanged: () -> Unit,
    private val ctx: Context,
    private val confirm: MutableState<Boolean>,
    private val renameOpen: MutableState<Boolean>,
    private val moveOpen: MutableState<Boolean>,
    private val linkOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(modalBottomSheet: ColumnScope) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md)
                .padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm)
        ) {
            // Shown only while error holds a message; setting it back to null hides the banner on
            // the next recomposition.
            error.value?.let { Banner(it, BannerTone.Danger) }
            MonoText(Mono.files, folder.name, style = Txt.h3, iconSize = 20)
            // Both counts go in as string format arguments, e.g. files = 3 is passed as "3", and
            // the two formatted phrases are joined by a middle dot.
            Text(
                "${stringResource(R.string.mobile_filesCountFiles, folder.files.toString())} · ${stringResource(R.string.mobile_filesCountFolders, folder.folders.toString())}",
                color = C.muted, style = Txt.sm
            )
            SectionCard {
                // The argument order follows FolderSheetSections' parameter list, not this class's
                // constructor order.
                FolderSheetSections(
                    inBin,
                    scope,
                    onChanged,
                    ctx,
                    folder,
                    error,
                    confirm,
                    renameOpen,
                    moveOpen,
                    linkOpen
                )
            }
        }
    }
}
