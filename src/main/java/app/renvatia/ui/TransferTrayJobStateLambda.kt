/*
 * Zero-argument callback that passes the job and shared state to one of two ask-cancel handlers;
 * any nonzero classId selects the item variant.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.data.UploadJob

class TransferTrayJobStateLambda(
    private val job: UploadJob,
    private val state: MutableState<kotlin.Any?>,
    private val classId: Int
) : Function0<kotlin.Any?> {
    override fun invoke(): Any {
        return when (classId) {
            0 -> onAskCancel(job, state)
            else -> onAskCancelItem(job, state)
        }
    }
}
