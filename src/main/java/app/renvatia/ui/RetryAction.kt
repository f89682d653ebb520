/*
 * Retry click handler for one upload row, written as a function object so the row can remember it.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RetryAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val job: UploadJob,
) : Function0<Unit> {
    override fun invoke() {
        // Only the job id is passed on, and launch returns at once, so the click never waits.
        scope.launch { Uploads.retry(context, job.id) }
    }
}
