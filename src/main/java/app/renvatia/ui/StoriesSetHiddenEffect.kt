/*
 * Calls StoriesApi.setVisibility with false for every selected id and ignores any id whose call
 * fails. It then clears the selection and bumps the reload counter for observers.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.StoriesApi

import java.util.concurrent.CancellationException

private suspend fun setStoriesHidden(
    context: Context,
    selected: MutableState<Set<String>>,
    tab: MutableState<String>,
    reload: MutableIntState
) {
    selected.value.forEach {
        try {
            StoriesApi.setVisibility(context, it, tab.value != "photos", false)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine ends the loop instead of being swallowed
            // by the Throwable branch below.
            throw e
        } catch (e: Throwable) {
            // skip failed ids
        }
    }
    selected.value = emptySet()
    reload.intValue++
}
