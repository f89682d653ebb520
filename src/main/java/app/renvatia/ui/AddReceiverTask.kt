/*
 * Calls BillChatApi.addReceiver and writes its result into receivers only on success, so a thrown
 * failure leaves the state unchanged.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.BillChatApi

/** Registers the draft's PromptPay id as a receiver and stores the returned receiver list. */
internal suspend fun addReceiverTask(
    context: Context,
    draft: FinanceDraft,
    receivers: MutableState<Any?>,
) {
    runCatching {
        val list = readReceivers(receivers)
        // The flag is true when the current receiver list is null or empty.
        BillChatApi.addReceiver(context, draft.promptpay, "", list.isNullOrEmpty())
    }.onSuccess { updated -> setReceivers(receivers, updated) }
}
