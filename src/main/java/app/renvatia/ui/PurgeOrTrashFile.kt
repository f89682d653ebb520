package app.renvatia.ui

import android.content.Context

import app.renvatia.net.DriveApi

// Purge (permanently delete) the file when asked to, otherwise move it to the trash.
private suspend fun purgeOrTrashFile(
    what: String, context: Context, file: DriveApi.File
) {
    // Only the exact string "purge" deletes permanently; any other value trashes.
    if (what == "purge") DriveApi.purgeFile(context, file.id)
    else DriveApi.trashFile(context, file.id)
}
