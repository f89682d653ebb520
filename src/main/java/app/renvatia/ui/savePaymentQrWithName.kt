/*
 * Saves a payment QR for a chosen minor-unit amount, labelled by card and person, then shows a
 * saved note.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi

internal suspend fun savePaymentQrWithName(
    ctx: Context,
    b: Bitmap,
    minor: Long,
    c: BillChatApi.Card,
    name: String,
    note: MutableState<String>,
) {
    // The label joins title and name with a hyphen, so Rent and Ann give Rent-Ann.
    savePaymentQr(ctx, b, baht(minor), "${c.title}-$name")
    note.value = ctx.getString(R.string.mobile_calSaved)
}
