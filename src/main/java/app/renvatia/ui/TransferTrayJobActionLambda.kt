/*
 * Zero-argument click handler that picks one of four job actions by classId, giving each the same
 * scope, context and job.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.data.UploadJob
import kotlinx.coroutines.CoroutineScope

class TransferTrayJobActionLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val job: UploadJob,
    private val classId: Int
) : Function0<kotlin.Any?> {
    override fun invoke(): Any {
        // Any value above 2, and any negative value, selects the cancel-item action.
        return when (classId) {
            0 -> onPauseClick(scope, context, job)
            1 -> onRetryClick(scope, context, job)
            2 -> onRetryItemClick(scope, context, job)
            else -> onCancelItemClick(scope, context, job)
        }
    }
}
