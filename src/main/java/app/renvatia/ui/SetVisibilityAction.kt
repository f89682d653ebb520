/*
 * Builds a suspend action that maps a display label back to its visibility key.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.DriveApi

private fun setVisibilityAction(
    context: Context,
    file: DriveApi.File,
    vis: LinkedHashMap<String, String>,
    label: String,
): suspend () -> Unit {
    return {
        // first throws if no entry has this label. With duplicate labels, the earliest inserted
        // entry wins.
        val key = vis.entries.first { it.value == label }.key
        DriveApi.setVisibility(context, file.id, key)
    }
}
