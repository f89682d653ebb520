/*
 * Deletes a short through StoriesApi and records the outcome in shared state: success removes it
 * from items and calls onChanged, failure puts the error message, possibly null, into note.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

internal suspend fun deleteShort(
    context: Context,
    item: StoriesApi.Short,
    onChanged: () -> Unit,
    items: MutableState<List<StoriesApi.Short>>,
    note: MutableState<String?>,
    deleteOpen: MutableState<Boolean>
) {
    val result = try {
        StoriesApi.delete(context, item.id, true)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Coroutine cancellation is passed on, not reported as a failure
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (result.isSuccess) {
        // Every entry with the deleted id is removed, duplicates included, as a new list.
        items.value = items.value
            .filterNot { it.id == item.id }
        onChanged()
    }
    result.exceptionOrNull()?.let { note.value = it.message }
    // Reached on both success and failure, but not on cancellation.
    deleteOpen.value = false
}
