/*
 * Saves a card's QR for its full remaining amount under the card title, then shows a saved note.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi

internal suspend fun savePaymentQrWithNote(
    ctx: Context,
    b: Bitmap,
    c: BillChatApi.Card,
    note: MutableState<String>,
) {
    savePaymentQr(ctx, b, baht(c.remainingMinor), c.title)
    // Set only after savePaymentQr returns without throwing.
    note.value = ctx.getString(R.string.mobile_calSaved)
}
