package app.renvatia.ui

import android.content.Context

import app.renvatia.net.DriveApi

// Move the file into the target folder.
private suspend fun moveFileToTarget(context: Context, target: String, file: DriveApi.File) {
    // Only this file's id goes in the id list; the last argument is left empty.
    DriveApi.move(context, target, listOf(file.id), emptyList())
}
