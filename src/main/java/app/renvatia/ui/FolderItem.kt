/*
 * Renders one folder entry of the grid as a row whose gestures only write into caller-owned
 * MutableState holders. A long press stores the folder in openFolder. A tap sets folderId for an
 * encrypted folder and otherwise replaces place with that folder. The row's folder is looked up by
 * grid index in items.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow

/** One folder row in the files grid, showing its file and folder counts. */
class FolderItem(private val items: List<Any>,

                 private val openFolder: MutableState<DriveApi.Folder?>,

                 private val place: MutableState<FilesPlace>,

                 private val folderId: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The item at this index must be a DriveApi.Folder, or the cast throws.
        val folder = items[index] as DriveApi.Folder
        // The subtitle joins the formatted file count and folder count with a middle dot.
        ListRow(title = folder.name,

            icon = { Icon(LucideIcons.Folder, (null as String?), tint = C.delta) },

            modifier = Modifier.clip(Radii.lg).background(C.surface).border(1.dp, C.border, Radii.lg).combinedClickable(onLongClick = {

                openFolder.value = folder

            },onClick = {

                if (folder.encrypted) {

                    // Encrypted folders leave place unchanged here; only their id is recorded.
                    folderId.value = folder.id

                } else {

                    place.value = FilesPlace.folder(folder.id, folder.name)

                }

            }),

            subtitle = stringResource(R.string.mobile_filesCountFiles, folder.files.toString()) + " · " + stringResource(R.string.mobile_filesCountFolders, folder.folders.toString()))
    }
}
