/*
 * Lists the file sheet's actions: rename, move, star or unstar, share link and trash. Rename, move
 * and share link only set their MutableState flag to true. Trash writes "trash" into confirm, so
 * whatever reads those states decides what happens next. Only the star toggle calls the server
 * directly, through fileSheetAct with the shared scope, onChanged and error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.FileSheetActions(
    file: DriveApi.File,
    scope: kotlinx.coroutines.CoroutineScope,
    onChanged: () -> Unit,
    ctx: android.content.Context,
    renameOpen: androidx.compose.runtime.MutableState<Boolean>,
    moveOpen: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    linkOpen: androidx.compose.runtime.MutableState<Boolean>,
    confirm: androidx.compose.runtime.MutableState<String?>,
) {
    ListRow(stringResource(R.string.mobile_filesRename), onClick =
            {
                setRenameOpen(renameOpen)
            })
    ListRow(stringResource(R.string.mobile_filesMove), onClick =
            {
                setMoveOpen(moveOpen)
            })
    // The click lambda is remembered against scope, onChanged, ctx and file. A file with a changed
    // starred flag therefore rebuilds it, while errorState is not a key.
    ListRow(
        stringResource(if (file.starred) R.string.mobile_filesUnstar else R.string.mobile_filesStar),
        onClick = remember(scope, onChanged, ctx, file) {
            { runStarToggle(scope, onChanged, errorState, ctx, file) }
        },
    )
    ListRow(stringResource(R.string.mobile_filesShareLink), onClick =
            {
                setLinkOpen(linkOpen)
            })
    ListRow(stringResource(R.string.mobile_filesTrash), onClick =
            { setConfirmTrash(confirm) })
}

private fun setRenameOpen(renameOpen: MutableState<Boolean>) {
    renameOpen.value = true
}

private fun setMoveOpen(moveOpen: MutableState<Boolean>) {
    moveOpen.value = true
}

/**
 * Wraps toggleStarred in fileSheetAct. The captured file's starred value decides which way the
 * flag flips.
 */
private fun runStarToggle(scope: CoroutineScope, onChanged: () -> Unit, errorState: MutableState<String?>, ctx: Context, file: DriveApi.File) {
    fileSheetAct(
        scope, onChanged, errorState, {
            toggleStarred(
                ctx, file
            )
        }
    )
}

private fun setLinkOpen(linkOpen: MutableState<Boolean>) {
    linkOpen.value = true
}

private fun setConfirmTrash(confirm: MutableState<String?>) {
    // The string "trash" names the pending confirmation for the code that reads confirm.
    confirm.value = "trash"
}
