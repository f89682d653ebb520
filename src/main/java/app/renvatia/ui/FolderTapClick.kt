/*
 * Handles a folder tap: in the bin it only marks the folder as opened, and anywhere else it moves
 * to the Folder place and stores the folder's id.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi

/** The Compose-magic `FilesScreen` lambda parameters, as named classes. */
internal class FolderTapClick(
    private val folder: DriveApi.Folder,
    private val place: MutableState<FilesPlace>,
    private val openFolder: MutableState<DriveApi.Folder?>,
    private val folderId: MutableState<String?>,
) : () -> Unit {
    override operator fun invoke() {
        if (place.value == FilesPlace.Bin) openFolder.value = folder
        else {
            place.value = FilesPlace.Folder
            folderId.value = folder.id
        }
    }
}
