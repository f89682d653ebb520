/*
 * Renames one folder by passing its id and the new name to DriveApi.renameFolder.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun folderSheetRename(ctx: Context, folder: DriveApi.Folder, name: String) {
    DriveApi.renameFolder(ctx, folder.id, name)
}
