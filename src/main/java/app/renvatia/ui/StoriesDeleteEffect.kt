/*
 * Calls StoriesApi.delete once per selected id, passing whether the tab differs from "photos".
 * Failures are swallowed per id, but cancellation propagates.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

private suspend fun deleteStories(
    context: Context,
    selected: MutableState<Set<String>>,
    tab: MutableState<String>,
    reload: MutableIntState
) {
    selected.value.forEach {
        try {
            StoriesApi.delete(context, it, tab.value != "photos")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // skip failed ids
        }
    }
    // The whole selection is dropped after the loop, so ids whose delete failed are deselected
    // too.
    selected.value = emptySet()
    reload.intValue++
}
