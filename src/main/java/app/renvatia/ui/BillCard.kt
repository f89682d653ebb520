/*
 * Uploads a bill's payment slip and reports the result through the caller's Compose states: either
 * a note with the returned amount plus a card reload, or an error message and a manual-entry flag.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.BillChatApi

import java.util.concurrent.CancellationException

private suspend fun pickSlip(
    ctx: Context,
    uri: Uri,
    billId: String,
    note: MutableState<String?>,
    card: MutableState<BillChatApi.BillCard?>,
    gone: MutableState<Boolean>,
    error: MutableState<String?>,
    manual: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        val (bytes, mime) = slipBytes(ctx, uri)
        val amount = BillChatApi.slip(ctx, billId, bytes, mime)
        note.value = ctx.getString(R.string.mobile_bcSlipOk, baht(amount))
        load(ctx, billId, card, gone)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not shown as an upload error.
        throw e
    } catch (e: Exception) {
        // The API error code picks the message and whether manual entry is offered.
        val key = (e as? ApiClient.ApiException)?.code
        note.value = null
        // A missing or unmapped code falls back to the generic message.
        error.value = key?.let { slipWords[it] }?.let(ctx::getString) ?: ctx.getString(R.string.mobile_bcErrGeneric)
        manual.value = key in manualAfter
    } finally {
        // Cleared on success, failure and cancellation alike.
        busy.value = false
    }
}
