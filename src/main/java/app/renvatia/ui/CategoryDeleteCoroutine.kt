/*
 * Deletes one category on the server inside a coroutine and mirrors the outcome in Compose state.
 * On success the category leaves the shared list and onChanged fires. On failure the exception
 * message goes into error. The class is itself a suspend function of CoroutineScope, so it can be
 * passed wherever such a block is expected.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class CategoryDeleteCoroutine(
    private val ctx: Context,
    private val category: CalendarApi.Category,
    private val onChanged: () -> Unit,
    private val cats: MutableState<List<CalendarApi.Category>>,
    private val error: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation is rethrown; any other failure ends up in the error state
        val result = try {
            CalendarApi.deleteCategory(ctx, category.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            // Minus removes the first element equal to category and yields a new list, so
            // observers of cats see a fresh value.
            cats.value = cats.value - category
            onChanged()
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            error.value = failure.message
        }
    }
}
