/*
 * Moves the folder into target through DriveApi.move, with an empty first list and only the
 * folder's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun folderSheetMove(ctx: Context, target: String, folder: DriveApi.Folder) {
    DriveApi.move(ctx, target, emptyList(), listOf(folder.id))
}
