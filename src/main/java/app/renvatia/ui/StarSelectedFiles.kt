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
