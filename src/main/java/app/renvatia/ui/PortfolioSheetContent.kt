/*
 * Renders the body of a holding's detail sheet: tiles for units, average cost and last price, a
 * form for adding a trade, the list of recorded trades, and a delete button. All state lives in
 * MutableState objects that the caller owns and passes to the constructor. This content reads
 * trades and writes error, open and reload. The trade form receives the shared form fields along
 * with reload and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class PortfolioSheetContent(private val scope: CoroutineScope, private val ctx: Context, private val holding: ThingsApi.Holding, private val side: MutableState<Any?>, private val units: MutableState<Any?>, private val price: MutableState<Any?>, private val fee: MutableState<Any?>, private val on: MutableState<Any?>, private val treload: MutableState<Any?>, private val reload: MutableState<Int>, private val error: MutableState<String?>, private val trades: MutableState<List<ThingsApi.Trade>>, private val open: MutableState<Any?>) {
    @Composable
    operator fun ColumnScope.invoke() {
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                    // Four decimals with grouping, then trailing zeros and a bare dot are trimmed,
                    // so 12.5 shows as "12.5" and 3.0 as "3".
                    app.renvatia.ui.kit.StatTile(value = "%,.4f".format(holding.units).trimEnd('0').trimEnd('.'), label = stringResource(R.string.mobile_thUnits), modifier = Modifier.weight(1f))
                    app.renvatia.ui.kit.StatTile(value = baht(holding.avgCost), label = stringResource(R.string.mobile_thAvgCost), modifier = Modifier.weight(1f))
                    // A holding with no last price shows a dash instead of a baht amount.
                    app.renvatia.ui.kit.StatTile(value = holding.lastPrice?.let { baht(it) } ?: "—", label = stringResource(R.string.mobile_thLastPrice), modifier = Modifier.weight(1f))
                }
                // ── add a trade ──
                SectionCard(title = stringResource(R.string.mobile_thTradeAdd)) {
                    PortfolioSheetTradeAdd(scope = scope, ctx = ctx, holding = holding, side = side, units = units, price = price, fee = fee, on = on, treload = treload, reload = reload, error = error)
                }
                // ── trades ──
                SectionCard(title = stringResource(R.string.mobile_thTradeAdd).substringBefore(" ")) {
                    trades.value.forEach { t ->
                        val isBuy = t.side == "buy"
                        val arrow = if (isBuy) "▲" else "▼"
                        // The trailing amount is price times units, so 2 units at 50 shows 100.
                        // The fee is appended to the date only when it is above zero. Any side
                        // other than "buy" gets the down arrow and the green amount.
                        app.renvatia.ui.kit.ListRow(
                            title = "$arrow ${"%,.4f".format(t.units).trimEnd('0').trimEnd('.')} × ${baht(t.price)}",
                            dateLabel = t.tradedOn + (if (t.fee > 0) " · ${stringResource(R.string.mobile_thFee)} ${baht(t.fee)}" else ""),
                            trailing = { Text(baht(t.price * t.units), color = if (isBuy) C.ink else C.green, style = Txt.mono) },
                        )
                    }
                    // The placeholder appears only when there are no trades to list.
                    if (trades.value.isEmpty())
                        Text(stringResource(R.string.common_nothingYet), color = C.muted, style = Txt.sm, modifier = Modifier.padding(S.md))
                }
                // CancellationException is rethrown so coroutine cancellation still propagates.
                // Any other failure puts its message into error and returns before open is
                // cleared. On success, open becomes null and reload is incremented.
                app.renvatia.ui.kit.DangerButton(label = stringResource(R.string.common_delete), onClick = { scope.launch { try { ThingsApi.deleteHolding(ctx, holding.id) } catch (e: CancellationException) { throw e } catch (e: Throwable) { error.value = e.message; return@launch }; open.value = null; reload.value++ } })
            }

}
