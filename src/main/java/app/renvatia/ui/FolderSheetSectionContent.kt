/*
 * Builds the folder sheet's action rows: restore and purge when inBin is true, otherwise rename,
 * move, share link and trash. Only restore acts at once, launching folderSheetRestore through
 * folderAction on the given scope with onChanged and error. Every other row just writes shared
 * state, either a dialog flag or a key in confirm, which the caller reads to open a dialog or
 * confirmation.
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

@Composable
internal fun ColumnScope.FolderActionRows(
    inBin: Boolean,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    folder: DriveApi.Folder,
    error: MutableState<String?>,
    confirm: MutableState<String?>,
    renameOpen: MutableState<Boolean>,
    moveOpen: MutableState<Boolean>,
    linkOpen: MutableState<Boolean>,
) {
    if (inBin) {
        ListRow(
            label = stringResource(R.string.mobile_filesRestore),
            onClick = {
                folderAction(scope, onChanged, error) { folderSheetRestore(ctx, folder) }
            },
        )
        // Purge, like trash below, only stores a string key in confirm and makes no call here, so
        // the actual operation waits for whatever the caller does with that key.
        ListRow(label = stringResource(R.string.mobile_filesPurge), onClick = { confirm.value = "purge" })
    } else {
        ListRow(label = stringResource(R.string.mobile_filesRename), onClick = { renameOpen.value = true })
        ListRow(label = stringResource(R.string.mobile_filesMove), onClick = { moveOpen.value = true })
        ListRow(label = stringResource(R.string.mobile_filesShareLink), onClick = { linkOpen.value = true })
        ListRow(label = stringResource(R.string.mobile_filesTrash), onClick = { confirm.value = "trash" })
    }
}
