/*
 * Shows a person's bill share as a QR image built from the payment payload, or a warning banner
 * when there is no payload. Both buttons run on the caller's scope and write the same remembered
 * bitmap through saveQr under one name. Save then shows a toast; Share passes the saved Uri to a
 * send chooser. Failures go into the caller's shared error state.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Payment QR for one person's share of a bill, with buttons to save it or share it.
class BillDetailPayment(
    private val payload: String?,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val bill: ThingsApi.Bill,
    private val person: ThingsApi.Person,
    private val error: MutableState<String?>,
    private val amount: Double,
) {
    /**
     * An extension on ColumnScope, so it can only be called inside a Column, and its children
     * stack vertically there.
     */
    @Composable
    fun ColumnScope.Content() {
        // With no payload there is nothing to encode, so the banner replaces the image, the text
        // and both buttons.
        if (payload == null) {
            Banner("PromptPay?", BannerTone.Warn)
        } else {
            // Keyed on payload, the bitmap is rebuilt only when the payload string changes; both
            // button lambdas capture this same instance.
            val qrBitmap: Bitmap = remember(payload) { qrBitmap(payload, 720) }
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Width is capped at 300dp and height fixed at 280dp, and the image is clipped to
                // Radii.lg; a null contentDescription gives it no accessibility label.
                Image(
                    bitmap = qrBitmap.asImageBitmap(), contentDescription = null,
                    modifier = Modifier.widthIn(max = 300.dp).fillMaxWidth().height(280.dp)
                        .clip(Radii.lg),
                )
            }
            // The raw payload string is printed in monospace under the code.
            Text(payload, color = C.muted, style = Txt.mono)
            // Both boxes have weight 1f, so each button gets half of the row's width.
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Box(Modifier.weight(1f)) {
                    PrimaryButton(stringResource(R.string.bills_saveQr), onClick = {
                        scope.launch {
                            // Cancellation is rethrown; only save failures become the error message.
                            val saved: Result<Uri> = try {
                                // The file name joins the bill title and the person's name with a
                                // hyphen, so a bill "Lunch" and a person "A" give "Lunch-A".
                                Result.success(saveQr(ctx, qrBitmap, "${bill.title}-${person.name}"))
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                Result.failure(e)
                            }
                            // The failure branch stores the exception's message, which may be
                            // null, into the shared error state.
                            saved
                                .onSuccess { Toast.makeText(ctx, ctx.getString(R.string.mobile_shareInSaved), Toast.LENGTH_SHORT).show() }
                                .onFailure { error.value = it.message }
                        }
                    })
                }
                Box(Modifier.weight(1f)) {
                    SecondaryButton(stringResource(R.string.mobile_thShare), onClick = {
                        scope.launch {
                            // Cancellation is rethrown; only save failures become the error message.
                            val saved: Result<Uri> = try {
                                // Share saves its own copy before sending, because the send intent
                                // needs a content Uri, not a Bitmap.
                                Result.success(saveQr(ctx, qrBitmap, "${bill.title}-${person.name}"))
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                Result.failure(e)
                            }
                            // The intent sends a PNG stream and a "name · amount" caption, and the
                            // read-grant flag lets the chosen app open the Uri.
                            saved
                                .onSuccess { uri ->
                                    ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                                        .setType("image/png")
                                        .putExtra(Intent.EXTRA_STREAM, uri)
                                        .putExtra(Intent.EXTRA_TEXT, "${person.name} · ${baht(amount)}")
                                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
                                }
                                .onFailure { error.value = it.message }
                        }
                    })
                }
            }
        }
    }
}
