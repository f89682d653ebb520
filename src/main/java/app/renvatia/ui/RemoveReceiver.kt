/*
 * Deletes a receiver by passing its id to BillChatApi.removeReceiver.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.BillChatApi

internal suspend fun removeReceiver(
    context: Context,
    receiver: BillChatApi.Receiver,
) = BillChatApi.removeReceiver(context, receiver.id)
