/*
 * Draws the file sheet's action rows and turns each tap into either a flag change or a network
 * action. Rename, move and share link only set sheet-owned MutableState flags to true, so the
 * holder of those flags must draw the matching dialogs. Trash also acts only through state, by
 * writing a key into confirm. Star is the only row here that runs work directly, through
 * scope.fileSheetAct with onChanged and error.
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
 * The rename / move / star / share / trash action-row block of [FileSheet]. Stateless
 * — opens the sub-dialogs through the sheet-owned flags.
 */
@Composable
internal fun ColumnScope.FileSheetActionsSection(
    file: DriveApi.File,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    renameOpen: MutableState<Boolean>,
    moveOpen: MutableState<Boolean>,
    error: MutableState<String?>,
    linkOpen: MutableState<Boolean>,
    confirm: MutableState<String?>,
) {
    // --- Actions ---
    ListRow(stringResource(R.string.mobile_filesRename), onClick = { renameOpen.value = true })
    ListRow(stringResource(R.string.mobile_filesMove), onClick = { moveOpen.value = true })
    // The label follows the current file.starred, so a starred file shows Unstar; the row flips
    // only after the file passed in is refreshed.
    ListRow(stringResource(if (file.starred) R.string.mobile_filesUnstar else R.string.mobile_filesStar),
        onClick = { scope.fileSheetAct(onChanged, error) { toggleStarred(ctx, file) } })
    ListRow(stringResource(R.string.mobile_filesShareLink), onClick = { linkOpen.value = true })
    // Nothing is deleted here: the "trash" key goes into confirm, and whoever owns that state must
    // confirm and perform the trash.
    ListRow(stringResource(R.string.mobile_filesTrash), onClick = { confirm.value = "trash" })
}
