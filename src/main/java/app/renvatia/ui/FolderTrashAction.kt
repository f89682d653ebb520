/*
 * Picks the folder's fate by a case-sensitive string match. Only what == "purge" calls
 * DriveApi.purgeFolder; every other value falls through to DriveApi.trashFolder.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

/** [FolderSheet]'s move-to-bin / purge-forever confirm action. */
private class FolderTrashAction(
    private val what: String,
    private val ctx: Context,
    private val folder: DriveApi.Folder
) {
    suspend operator fun invoke() { if (what == "purge") DriveApi.purgeFolder(ctx, folder.id) else DriveApi.trashFolder(ctx, folder.id) }
}
