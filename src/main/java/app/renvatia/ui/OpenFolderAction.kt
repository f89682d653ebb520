/*
 * Wraps a folder as a no-argument callback that, when run, makes it the open folder.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

internal class OpenFolderAction(
    private val folder: DriveApi.Folder,
    private val openFolder: MutableState<DriveApi.Folder?>,
) : () -> Unit {
    override fun invoke() {
        openFolder.value = folder
    }
}
