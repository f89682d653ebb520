/*
 * Runs a write on the IO dispatcher. The reply is parsed before changed(path), so a failing call
 * or parse leaves the path unmarked.
 */
package app.renvatia.net

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Sends a write request, marks the path as changed and returns the reply's JSON. */
internal suspend fun ApiClient.write(ctx: Context, method: String, path: String, body: JSONObject = JSONObject()): JSONObject =
    withContext(Dispatchers.IO) {
        val resp = call(ctx, method, path, body)
        val json = resp.json()
        changed(path)
        json
    }
