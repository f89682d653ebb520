/*
 * Runs one update download as a suspend call and reports progress through caller-owned Compose
 * state that the update row reads.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.AppUpdate
import java.util.concurrent.CancellationException

/**
 * The download job: fetch the release and hand the downloaded file to
 * [AppUpdate.install]. Progress is written to the progress state while
 * downloading. Failure clears the progress and sets the failed flag;
 * cancellation is passed on unchanged.
 */
internal class UpdateRowDownloadTask(
    private val ctx: Context,
    private val ready: AppUpdate.Release,
    private val progressDelegate: MutableState<Float?>,
    private val failedDelegate: MutableState<Boolean>,
) {
    suspend fun run() {
        // Only the download sits inside the try. The install call runs in onSuccess, outside it,
        // so an exception thrown by install reaches the caller instead of setting the failed flag.
        val result = try {
            Result.success(AppUpdate.download(ctx, ready) { p -> progressDelegate.value = p })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { file ->
            progressDelegate.value = null
            // Install receives the file that download returned.
            AppUpdate.install(ctx, file)
        }.onFailure {
            progressDelegate.value = null
            failedDelegate.value = true
        }
    }
}
