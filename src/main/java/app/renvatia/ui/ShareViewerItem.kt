/*
 * Shares a viewer item through StoriesApi, then sets noteState to either the error message or the
 * shared string, and closes the share UI in both cases.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

suspend fun shareViewerItem(
    context: android.content.Context,
    item: ViewerItem,
    handle: String,
    message: String,
    noteState: MutableState<String?>,
    shareOpenState: MutableState<Boolean>
) {
    try {
        app.renvatia.net.StoriesApi.share(context, item.id, item.short, handle, message)
    } catch (err: Throwable) {
        // Rethrows cancellation so the coroutine still stops instead of showing it as a note.
        if (err is kotlinx.coroutines.CancellationException) throw err
        noteState.value = err.message
        shareOpenState.value = false
        return
    }
    noteState.value = context.getString(app.renvatia.core.design.R.string.mobile_shared)
    shareOpenState.value = false
}
