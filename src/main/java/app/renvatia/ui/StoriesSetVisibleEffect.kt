/*
 * Calls StoriesApi.setVisibility with true for every selected id, skipping ids whose call throws.
 * It then empties the selection and increments the reload counter.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

private suspend fun setStoriesVisible(
    context: Context,
    selected: MutableState<Set<String>>,
    tab: MutableState<String>,
    reload: MutableIntState
) {
    selected.value.forEach {
        try {
            // The tab is read again for each id, so a tab change during the loop alters the flag
            // for the remaining ids.
            StoriesApi.setVisibility(context, it, tab.value != "photos", true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // skip failed ids
        }
    }
    // Reached even when every id failed; a cancellation skips both the clearing and the reload.
    selected.value = emptySet()
    reload.intValue++
}
