/*
 * Renames the folder to the supplied name via DriveApi.renameFolder; being suspend, it must run
 * inside a coroutine.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

/** [FolderSheet]'s rename-dialog confirm action. */
private class RenameFolderAction(
    private val ctx: Context,
    private val folder: DriveApi.Folder,
    private val name: String
) {
    suspend operator fun invoke() { DriveApi.renameFolder(ctx, folder.id, name) }
}
