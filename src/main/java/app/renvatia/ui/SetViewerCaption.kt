/*
 * Saves textState's text as the item's caption, calls onChanged only if the save succeeds, puts
 * any error message in noteState and closes the caption UI either way.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

suspend fun setViewerCaption(
    context: android.content.Context,
    item: ViewerItem,
    textState: MutableState<String>,
    onChanged: () -> Unit,
    noteState: MutableState<String?>,
    captionOpenState: MutableState<Boolean>
) {
    try {
        app.renvatia.net.StoriesApi.setCaption(context, item.id, item.short, textState.value)
    } catch (err: Throwable) {
        if (err is kotlinx.coroutines.CancellationException) throw err
        noteState.value = err.message
        captionOpenState.value = false
        return
    }
    onChanged()
    captionOpenState.value = false
}
