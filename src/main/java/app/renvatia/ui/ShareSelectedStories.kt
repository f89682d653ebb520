/*
 * Shares each selected story one after another, then empties the selection and turns
 * share-selection mode off.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

private suspend fun shareSelectedStories(
    selected: MutableState<Set<String>>,
    ctx: Context,
    handle: String,
    message: String,
    tab: MutableState<String>,
    shareSel: MutableState<Boolean>,
) {
    // toList takes a copy, so changes to the selection during the loop do not affect which ids are
    // shared.
    for (id in selected.value.toList()) {
        try {
            StoriesApi.share(ctx, id, tab.value != "photos", handle, message)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown, so the selection is not cleared.
            throw ce
        } catch (e: Throwable) {
            // A failed share skips that story; the rest still go out.
        }
    }
    // This runs even when every share failed.
    selected.value = emptySet()
    shareSel.value = false
}
