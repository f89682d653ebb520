/*
 * Runs `openWith` for the file and, if it throws, stores the exception's message (which may be
 * null) in the error state instead of rethrowing it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

// Failures are shown through the error state; cancellation still propagates.
internal suspend fun openFileWithErrorReport(context: Context, file: DriveApi.File, error: MutableState<String?>) {
    try {
        openWith(context, file)
    }
    catch (e: Throwable) {
        // Rethrowing here lets the calling coroutine finish its cancellation.
        if (e is CancellationException) {
            throw e;
        }
        error.value = e.message;
    }
}
