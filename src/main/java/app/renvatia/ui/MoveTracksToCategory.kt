/*
 * Moves the given track ids to the picked category through MusicApi. On success it bumps reload;
 * on failure it stores the error message.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

internal suspend fun moveTracksToCategory(
    context: Context,
    ids: List<String>,
    picked: String?,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    // Cancellation is passed on; any other failure is shown as an error.
    val result: Result<Int> = try {
        // The returned count is kept only to mark success; nothing reads the number.
        Result.success(MusicApi.moveToCategory(context, ids, picked))
    } catch (e: CancellationException) {
        // Rethrown so a cancelled caller stops rather than showing an error.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // A failure whose exception has no message sets error to null.
    result
        .onSuccess { reload.value++ }
        .onFailure { error.value = it.message }
}
