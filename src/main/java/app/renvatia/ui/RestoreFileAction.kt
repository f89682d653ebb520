/*
 * Builds a suspend lambda that restores the file by id, and only when it is invoked.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.DriveApi

private fun restoreFileAction(context: Context, file: DriveApi.File): suspend () -> Unit {
    return {
        DriveApi.restoreFile(context, file.id)
    }
}
