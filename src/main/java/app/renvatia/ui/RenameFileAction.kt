/*
 * Wraps renaming a file as a suspendable, no-argument action that sends a title edit through
 * AdultApi.edit.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi
import org.json.JSONObject

class RenameFileAction(
    private val context: Context,
    private val file: AdultApi.File,
    private val title: String,
) : suspend () -> Unit {
    /**
     * The payload carries only the title key, so the edit names no other field of the file.
     */
    override suspend fun invoke() {
        AdultApi.edit(
            context,
            file.id,
            JSONObject().put("title", title),
        )
    }
}
