/*
 * Reacts to a tap on a folder by writing shared screen state, with the current place deciding
 * which state changes.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

/**
 * Taps on a folder: in the bin it becomes the open folder, elsewhere the screen
 * switches to the folder place showing that folder.
 */
internal class FolderTapAction(
    private val folder: DriveApi.Folder,
    private val place: MutableState<FilesPlace>,
    private val openFolder: MutableState<DriveApi.Folder?>,
    private val folderId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (place.value == FilesPlace.Bin) {
            openFolder.value = folder
        } else {
            // Outside the bin, openFolder is not touched, and only place and folderId change.
            place.value = FilesPlace.Folder
            folderId.value = folder.id
        }
    }
}
