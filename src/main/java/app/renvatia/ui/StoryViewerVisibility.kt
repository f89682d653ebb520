/*
 * Requests the opposite of the item's public flag. On success it calls onChanged and then onClose,
 * and on failure it puts the exception's message into note.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

// Flip the item's visibility; on success refresh and close, otherwise show the error.
internal suspend fun toggleVisibility(ctx: Context, item: ViewerItem,
                                     onChanged: () -> Unit, onClose: () -> Unit,
                                     note: MutableState<String?>) {
    val result = try {
        StoriesApi.setVisibility(ctx, item.id, item.short, !item.public)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops, rather than showing up as
        // an error note.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess { onChanged(); onClose() }
        .onFailure { note.value = it.message }
}
