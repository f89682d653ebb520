/*
 * Builds a suspend lambda that, when invoked, sends the given tag list for this file id.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.DriveApi

fun setTagsAction(
    context: Context,
    file: DriveApi.File,
    tags: List<String>,
): suspend () -> Unit {
    return {
        DriveApi.setTags(context, file.id, tags)
    }
}
