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
