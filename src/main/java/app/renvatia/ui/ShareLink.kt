/*
 * Requests a share link from DriveApi using the current days and download values, then stores the
 * outcome in the caller's state holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

// Cancellation is rethrown; any other failure ends up in the error state.
internal suspend fun fetchShareLink(
    ctx: Context, targetType: String, targetId: String,
    days: MutableState<Int>, download: MutableState<Boolean>,
    url: MutableState<String?>, error: MutableState<String?>,
) {
    val result = try {
        Result.success(DriveApi.shareLink(ctx, targetType, targetId, days.value, download.value))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // Each branch sets only its own holder, and neither clears the other.
    result.onSuccess { url.value = it }
    // A throwable without a message stores null here.
    result.onFailure { error.value = it.message }
}
