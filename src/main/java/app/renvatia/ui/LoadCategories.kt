/*
 * Fetches the category list from CalendarApi and writes it to the Compose state, leaving the state
 * unchanged when the fetch fails.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

/** Loads the categories into [cats]; on failure the previous value is kept. */
internal suspend fun loadCategories(context: Context, cats: MutableState<List<Any>>) {
    val list = try {
        CalendarApi.categories(context)
    } catch (ce: CancellationException) {
        // Rethrown so coroutine cancellation still propagates rather than being swallowed by the
        // Throwable catch.
        throw ce
    } catch (e: Throwable) {
        return
    }
    cats.value = list
}
