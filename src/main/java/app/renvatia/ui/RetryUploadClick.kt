package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler that launches a retry of the given job in [scope]. */
internal class RetryUploadClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val job: UploadJob
) : () -> Unit {
    override fun invoke() = launchRetry()

    private fun launchRetry() {
        // The launched Job is dropped, so a click returns at once, and cancelling scope stops an
        // unfinished retry.
        scope.launch {
            retryUploadAction(context, job)
        }
    }
}
