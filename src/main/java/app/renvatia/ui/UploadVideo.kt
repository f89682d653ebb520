/*
 * Queues one picked video for upload, with a JSON string of catalog options as its movie match.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.work.Uploads
import org.json.JSONObject

// Enqueues the picked video as a movie upload, passing the current tab's catalog along.
private suspend fun uploadVideo(context: Context, uri: Uri, tab: MutableState<PlayTab>) {
    // The tab is read once when the function is called, so switching tabs afterwards does not
    // change this upload's catalog.
    val exta = JSONObject()
        .put("catalogType", tab.value.catalog)
        .put("autoDetails", true)
        .toString()
    Uploads.enqueue(context, listOf(uri), "play/movie", "movie", movieMatch = exta)
}
