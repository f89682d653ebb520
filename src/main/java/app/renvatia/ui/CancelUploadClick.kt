package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler that launches a cancel of the given job in [scope]. */
internal class CancelUploadClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val job: UploadJob
) : () -> Unit {
    override fun invoke() = launchCancel()

    private fun launchCancel() {
        // The launched Job is dropped, so a click returns at once, and cancelling scope stops an
        // unfinished cancel.
        scope.launch {
            cancelUploadAction(context, job)
        }
    }
}
