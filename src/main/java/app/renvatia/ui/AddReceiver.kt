/*
 * Sends the typed number and label to BillChatApi.addReceiver and clears both fields only after
 * the call returns. A thrown failure therefore keeps the typed text in place.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.BillChatApi

/** Adds a receiver from the typed number + label, returning the new list and resetting the inputs. */
internal suspend fun addReceiverAndReset(
    context: Context,
    number: MutableState<String>,
    label: MutableState<String>,
): List<BillChatApi.Receiver> =
    BillChatApi.addReceiver(context, number.value, label.value).also {
        number.value = ""
        label.value = ""
    }
