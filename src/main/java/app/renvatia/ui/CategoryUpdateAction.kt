/*
 * Sends an edited category's trimmed name and icon to the server. On success it swaps the returned
 * category into the shared list, leaves edit mode and notifies the caller. Any other failure puts
 * its message in error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

internal suspend fun categoryUpdateAction(
    context: Context,
    category: CalendarApi.Category,
    name: MutableState<String>,
    icon: MutableState<String>,
    onChanged: () -> Unit,
    cats: MutableState<List<CalendarApi.Category>>,
    editing: MutableState<String?>,
    error: MutableState<String?>,
) {
    runCatching { CalendarApi.updateCategory(context, category.id, name.value.trim(), icon.value.trim()) }
        // Cancellation must propagate; other failures are shown in the banner.
        .onFailure { e -> if (e is CancellationException) throw e }
        .onSuccess { updated ->
            error.value = null
            val list = cats.value.map { c -> if (c.id == updated.id) updated else c }
            // Entries are matched by id, so only the edited category is replaced and the list
            // order is kept.
            cats.value = list
            // Clearing editing closes the inline editor before onChanged runs.
            editing.value = null
            onChanged()
        }
        .onFailure { e -> error.value = e.message }
}
