/*
 * Queues the given uris for upload, choosing category and type from the selected tab.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.work.Uploads

suspend fun uploadSelectedStories(
    ctx: Context,
    uris: List<Uri>,
    tab: MutableState<String>,
) {
    // Any tab other than "photos" maps to shorts.
    val kind = if (tab.value == "photos") "stories" else "shorts"
    val type = if (tab.value == "photos") "story" else "short"
    Uploads.enqueue(ctx, uris, kind, type)
}
