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
    val failed = mutableSetOf<String>()
    for (id in selected.value.toList()) {
        try {
            StoriesApi.share(ctx, id, tab.value != "photos", handle, message)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown, so the selection is not cleared.
            throw ce
        } catch (e: Throwable) {
            // A failed share keeps that story selected; the rest still go out.
            failed.add(id)
        }
    }
    // Stories that failed stay selected and the mode stays on, so the user can see them and retry.
    selected.value = failed
    shareSel.value = failed.isNotEmpty()
}
