package app.renvatia.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.EmptyState
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.StatTile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun PortfolioSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var list by remember { mutableStateOf<List<ThingsApi.Holding>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Holding?>(null) }
    var adding by remember { mutableStateOf(false) }
    var reload by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }

    // An unpriced holding is valued at cost, e.g. 10 units with avgCost 50 and no lastPrice gives
    // 500.
    fun value(h: ThingsApi.Holding): Double = (h.lastPrice ?: h.avgCost) * h.units

    LaunchedEffect(reload) {
        try {
            list = ThingsApi.holdings(ctx)
            // keep the open detail sheet pointing at the reloaded holding, or close it if it is gone
            open = open?.let { cur -> list.firstOrNull { it.id == cur.id } }
        } catch (e: CancellationException) {
            // Rethrown so a run cancelled by a newer reload ends quietly instead of being shown as
            // an error.
            throw e
        } catch (e: Throwable) {
            error = e.message
        }
    }

    // Only holdings without closedAt count toward the total and the cost, so closed positions
    // never move the header figures.
    val total = list.filter { it.closedAt == null }.sumOf { value(it) }
    // The subtitle shows total − cost, e.g. total 1,200 against cost 1,000 gives "+" before 200; a
    // "+" is prefixed only when total ≥ cost, so a zero gain also gets one.
    val cost = list.filter { it.closedAt == null }.sumOf { it.units * it.avgCost }
    ToolSheet(
        stringResource(R.string.tools_portfolio),
        "${stringResource(R.string.mobile_thTotal)} ${baht(total)} · ${if (total >= cost) "+" else ""}${baht(total - cost)}",
        onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thHoldingAdd), { adding = true })
        SectionCard {
            list.filter { it.closedAt == null }.forEach { h ->
                ListRow(
                    h.name,
                    "${"%,.4f".format(h.units).trimEnd('0').trimEnd('.')} ${h.symbol ?: ""} · ฿${"%,.2f".format(h.avgCost)}".trim(),
                    trailing = { Text(baht(value(h)), fontSize = Type.callout, fontWeight = FontWeight.SemiBold) },
                    onClick = { open = h },
                )
            }
        }
    }
    // The form state lives inside this branch, so closing the sheet drops it and the next open
    // starts blank.
    if (adding) {
        var name by remember { mutableStateOf("") }
        var symbol by remember { mutableStateOf("") }
        var kind by remember { mutableStateOf("stock") }
        var currency by remember { mutableStateOf("THB") }
        var note by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thHoldingAdd), null, { adding = false }) {
            Field(name, { name = it }, stringResource(R.string.mobile_thName))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Field(symbol, { symbol = it.uppercase() }, stringResource(R.string.mobile_thSymbol), Modifier.weight(2f))
                // Uppercased and cut to three characters; saving needs exactly three.
                Field(currency, { currency = it.uppercase().take(3) }, "CCY", Modifier.weight(1f))
            }
            ChipBar(listOf("stock", "fund", "crypto", "gold", "deposit", "other"), kind, { kind = it }, Modifier.horizontalScroll(rememberScrollState()))
            Field(note, { note = it }, stringResource(R.string.mobile_thNotes))
            PrimaryButton(
                stringResource(R.string.common_save),
                enabled = name.isNotBlank() && currency.length == 3,
                onClick = {
                    scope.launch {
                        // Name, symbol and note are trimmed before sending; currency is sent as
                        // typed.
                        runCatching { ThingsApi.holdingCreate(ctx, name.trim(), symbol.trim(), kind, currency, note.trim()) }
                            .onSuccess { adding = false; reload++ }
                            .onFailure { error = it.message }
                    }
                },
            )
        }
    }
    open?.let { h ->
        var trades by remember(h.id) { mutableStateOf<List<ThingsApi.Trade>>(emptyList()) }
        var side by remember { mutableStateOf("buy") }
        var units by remember { mutableStateOf("") }
        var price by remember { mutableStateOf("") }
        var fee by remember { mutableStateOf("") }
        // The date starts as today and is sent as trimmed free text.
        var on by remember { mutableStateOf(today(ctx).toString()) }
        var treload by remember { mutableStateOf(0) }
        LaunchedEffect(h.id, treload) {
            try {
                trades = ThingsApi.trades(ctx, h.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // the trade list keeps its last value when loading fails
            }
        }
        ToolSheet(h.name, "${h.kind}${h.symbol?.let { " · $it" } ?: ""} · ${baht(value(h))}", onDismiss = { open = null }) {
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                // Up to four decimals with trailing zeros and a bare point removed, e.g. 2.5 shows
                // as "2.5" and 3 as "3".
                StatTile(value = "%,.4f".format(h.units).trimEnd('0').trimEnd('.'), label = stringResource(R.string.mobile_thUnits), modifier = Modifier.weight(1f))
                StatTile(value = baht(h.avgCost), label = stringResource(R.string.mobile_thAvgCost), modifier = Modifier.weight(1f))
                StatTile(value = h.lastPrice?.let { baht(it) } ?: "—", label = stringResource(R.string.mobile_thLastPrice), modifier = Modifier.weight(1f))
            }
            SectionCard(title = stringResource(R.string.mobile_thTradeAdd)) {
                ChipBar(listOf("buy", "sell", "dividend", "fee"), side, { side = it }, Modifier.horizontalScroll(rememberScrollState()))
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                    Field(units, { units = it }, stringResource(R.string.mobile_thUnits), Modifier.weight(1f))
                    Field(price, { price = it }, stringResource(R.string.mobile_thPricePer), Modifier.weight(1f))
                    Field(fee, { fee = it }, stringResource(R.string.mobile_thFee), Modifier.weight(1f))
                }
                Field(on, { on = it }, stringResource(R.string.common_date))
                PrimaryButton(
                    stringResource(R.string.mobile_thTradeAdd),
                    enabled = units.toDoubleOrNull()?.let { it > 0 } == true,
                    onClick = {
                        scope.launch {
                            runCatching {
                                ThingsApi.tradeAdd(ctx, h.id, side, units.toDoubleOrNull() ?: 0.0,
                                    price.toDoubleOrNull(), fee.toDoubleOrNull(), on.trim())
                            }.onSuccess { units = ""; price = ""; fee = ""; treload++; reload++ }
                                .onFailure { error = it.message }
                        }
                    },
                )
            }
            // The section title is the first word of the trade-add label.
            SectionCard(title = stringResource(R.string.mobile_thTradeAdd).substringBefore(" ")) {
                if (trades.isEmpty()) EmptyState(R.string.mobile_noData)
                trades.forEach { t ->
                    ListRow(
                        "${t.side.uppercase()} ${"%,.4f".format(t.units).trimEnd('0').trimEnd('.')}",
                        "${t.onDate} @ ฿${"%,.2f".format(t.pricePer)}",
                        trailing = { Text(baht(t.value + t.fee), fontSize = Type.body) },
                    )
                }
            }
            DangerButton(stringResource(R.string.common_delete), onClick = {
                scope.launch {
                    runCatching { ThingsApi.holdingDelete(ctx, h.id) }
                        .onSuccess { open = null; reload++ }.onFailure { error = it.message }
                }
            })
        }
    }
}
