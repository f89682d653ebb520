/*
 * Stars every selected file one at a time through DriveApi, then reloads.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

private suspend fun StarSelectedFiles(selected: MutableState<Set<String>>, ctx: Context, reload: MutableState<Int>) {
    selected.value.forEach { id ->
        try {
            DriveApi.setStarred(ctx, id, true)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop and is not swallowed by the
            // catch-all below.
            throw e
        } catch (e: Throwable) {
            // A failed star does not stop the remaining files.
            Result.failure<Any?>(e)
        }
    }
    // The reload runs after every id has been tried, even when all of them failed.
    load(reload)
}

/*
 * Stars each selected Drive file one call at a time, then clears the selection and bumps the
 * reload counter.
 */
private suspend fun starSelectedFiles(ctx: Context, selected: MutableState<Set<String>>, reload: MutableState<Int>) {
    selected.value.forEach { id ->
        try {
            DriveApi.setStarred(ctx, id, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // a failed file is skipped, the rest are still starred
        }
    }
    // Runs after every id is tried, so ids whose call failed also leave the selection.
    selected.value = emptySet()
    reload.value = reload.value + 1
}
