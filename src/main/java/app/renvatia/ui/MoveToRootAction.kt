/*
 * Wraps moving a file out of any folder as a suspendable, no-argument action that sends a folderId
 * edit.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi
import org.json.JSONObject

class MoveToRootAction(
    private val context: Context,
    private val file: AdultApi.File,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // JSONObject.NULL is used instead of a Kotlin null because org.json removes a key put with
        // null, which would drop folderId from the payload.
        AdultApi.edit(
            context,
            file.id,
            JSONObject().put("folderId", JSONObject.NULL),
        )
    }
}
