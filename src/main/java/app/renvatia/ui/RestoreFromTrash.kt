/*
 * Passes the file's id to `DriveApi.restoreFile`, and any exception reaches the caller.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DriveApi

internal suspend fun restoreFromTrash(context: Context, file: DriveApi.File) {
    DriveApi.restoreFile(context, file.id)
}
