/*
 * Moves only this folder into target via DriveApi.move: the first list is empty and the second
 * holds just folder.id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

/** [FolderSheet]'s move-dialog confirm action. */
private class MoveFolderAction(
    private val ctx: Context,
    private val target: String,
    private val folder: DriveApi.Folder
) {
    suspend operator fun invoke() { DriveApi.move(ctx, target, emptyList(), listOf(folder.id)) }
}
