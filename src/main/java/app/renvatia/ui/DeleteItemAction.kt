/*
 * Runs the delete request for a viewer item and turns its outcome into changes to the caller's
 * state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import java.util.concurrent.CancellationException

/** Deletes the active media. On success the caller is notified and the viewer
 *  closes; on failure the error message goes to [note]. Either way the confirm
 *  dialog is closed. Cancellation is passed on. */
internal suspend fun deleteItemAction(
    ctx: Context, item: ViewerItem, onChanged: () -> Unit,
    onClose: () -> Unit,
    note: MutableState<String?>, deleteOpen: MutableState<Boolean>,
) {
    val result = try {
        StoriesApi.delete(ctx, item.id, item.short)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // This is caught before the general Throwable case, so a cancelled coroutine stops here
        // instead of its cancellation being shown in note as a failed delete.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess { onChanged(); onClose() }
        .onFailure { note.value = it.message }
    deleteOpen.value = false
}
