/*
 * Bundles a receiver, its context and scope, and the shared busy, error and note states into a
 * no-argument function that runs one ReceiversCardActions call.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.BillChatApi

import kotlinx.coroutines.CoroutineScope

class ReceiverActionLambda(
    val context: Context,
    val receiver: BillChatApi.Receiver,
    val scope: CoroutineScope,
    val _busy: MutableState<Boolean>,
    val _error: MutableState<String?>,
    val _note: MutableState<String?>,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // A classId of 0 picks onMakeDefault, and any other value, including a negative one,
            // picks onRemove.
            0 -> ReceiversCardActions.onMakeDefault(context, receiver, scope, _busy, _error, _note)
            else -> ReceiversCardActions.onRemove(context, receiver, scope, _busy, _error, _note)
        }
    }
}
