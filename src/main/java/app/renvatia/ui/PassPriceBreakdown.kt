/*
 * Shows a card breaking down the minimum price of a pass for a given size and price, using a quote
 * fetched from PassApi. An effect keyed on gb, price and a retry counter clears the old state,
 * waits briefly and then fetches. The UI reads the resulting quote or error to show one of three
 * views: an error with a retry button, itemised amounts, or a loading or unconfigured message. The
 * calculated-price button passes the quote's minimumPriceThb back to the caller.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.delay
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.CancellationException

/** パスの最低価格内訳。金額はサーバーの見積もりだけを使い、モバイル独自の料金式は持たない。 */
@Composable
fun PassPriceBreakdown(gb: Int?, price: Int, onCalculated: ((Int) -> Unit)? = null) {
    val context: Context = LocalContext.current
    var quote by remember { mutableStateOf<PassApi.Quote?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Incrementing this counter changes an effect key, so the quote is fetched again even when gb
    // and price are unchanged.
    val retry = remember { mutableIntStateOf(0) }

    // Both states are reset first, so stale amounts never show for new inputs. A null or
    // out-of-range gb leaves quote null, so the card keeps showing the loading text.
    LaunchedEffect(gb, price, retry.intValue) {
        quote = null
        errorMessage = null
        if (gb == null || gb !in 1..10_000) return@LaunchedEffect
        // 入力中の連続リクエストを避けるための待ち時間
        delay(250)
        // CancellationException is rethrown so that a superseded request, whose keys changed
        // during the delay or the fetch, ends quietly instead of showing as an error. Any other
        // failure shows its message.
        try { quote = PassApi.quote(context, gb, price, "web") } catch (e: CancellationException) { throw e } catch (t: Throwable) { errorMessage = t.message }
    }

    val format = remember { NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance("THB") } }

    SectionCard(Modifier.fillMaxWidth().testTag("pass-price-breakdown")) {
        Column(Modifier.padding(S.sm), verticalArrangement = Arrangement.spacedBy(S.xs), horizontalAlignment = Alignment.Start) {
            // The state values are copied to locals so that smart casts work on the delegated
            // properties.
            val currentError = errorMessage
            val q = quote
            if (currentError != null) {
                Text(currentError, color = C.redText, style = Txt.xs)
                SecondaryButton(stringResource(R.string.mobile_retry), { retry.intValue++ })
            } else if (q != null && q.available) {
                listOf(
                    R.string.mobile_passPaymentFee to q.feeSatang,
                    R.string.mobile_passCreatorShare to q.creatorSatang,
                    R.string.mobile_passCostReserve to q.reserveSatang,
                ).forEach { (label, satang) ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                        Text(stringResource(label), Modifier.weight(1f), color = C.muted, style = Txt.xs)
                        // Amounts arrive in satang, so dividing by 100.0 gives baht; for example,
                        // 12345 satang is shown as 123.45 baht.
                        Text(format.format(satang / 100.0), color = C.ink, style = Txt.xs)
                    }
                }
                // When funded is false, a too-low warning is added under the amounts.
                if (!q.funded) Text(stringResource(R.string.mobile_passPriceTooLow), color = C.redText, style = Txt.xs)
                Text(stringResource(R.string.mobile_passPricingEstimate), color = C.muted, style = Txt.xs)
                Text(stringResource(R.string.mobile_passCostBasis), color = C.muted, style = Txt.xs)
                if (onCalculated != null) {
                    SecondaryButton("${stringResource(R.string.mobile_passCalculatedPrice)} · ${format.format(q.minimumPriceThb)}", {
                        onCalculated(q.minimumPriceThb)
                    })
                }
            } else {
                // A null quote means it is still loading or gb is invalid. A non-null quote with
                // available false shows the fee-unconfigured text.
                Text(stringResource(if (q == null) R.string.common_loading else R.string.mobile_passFeeUnconfigured), color = C.muted, style = Txt.xs)
            }
        }
    }
}
