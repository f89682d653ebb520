package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import app.renvatia.work.Uploads
import java.util.concurrent.CancellationException

/** Queues picked media as stories (photos tab) or shorts (shorts tab). */
internal suspend fun uploadPicked(ctx: Context, uris: List<Uri>, tab: String) {
    if (tab == "photos") Uploads.enqueue(ctx, uris, "stories", "story")
    else Uploads.enqueue(ctx, uris, "shorts", "short")
}

/** Runs [op] on each selected story, then keeps only the failed ones selected and calls [done]. */
private suspend fun forSelected(selected: MutableState<Set<String>>, op: suspend (String) -> Unit, done: () -> Unit) {
    val failed = mutableSetOf<String>()
    for (sid in selected.value) {
        runCatching { op(sid) }.onFailure { if (it is CancellationException) throw it; failed += sid }
    }
    selected.value = failed
    done()
}

internal suspend fun publishSelected(selected: MutableState<Set<String>>, ctx: Context, done: () -> Unit) =
    forSelected(selected, { StoriesApi.setVisibility(ctx, it, false, true) }, done)

internal suspend fun hideSelected(selected: MutableState<Set<String>>, ctx: Context, done: () -> Unit) =
    forSelected(selected, { StoriesApi.setVisibility(ctx, it, false, false) }, done)

internal suspend fun deleteSelected(selected: MutableState<Set<String>>, ctx: Context, done: () -> Unit) =
    forSelected(selected, { StoriesApi.delete(ctx, it, false) }, done)

/** Shares each selected story with [handle]; [done] runs once all were sent. */
internal suspend fun shareStory(selected: MutableState<Set<String>>, ctx: Context, handle: String, message: String?, done: () -> Unit) =
    forSelected(selected, { StoriesApi.share(ctx, it, false, handle, message) }, done)
