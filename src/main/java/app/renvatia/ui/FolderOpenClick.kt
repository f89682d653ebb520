package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi

/** The Compose-magic `FilesScreen` lambda parameters, as named classes. */
internal class FolderOpenClick(
    private val folder: DriveApi.Folder,
    private val openFolder: MutableState<DriveApi.Folder?>,
) : () -> Unit {
    override operator fun invoke() {
        // Opens this folder's sheet; navigation state is left untouched.
        openFolder.value = folder
    }
}
