package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

// Contents of the trades section card for one holding. Each row is one buy or
// sell: side glyph, size and price, and the date plus its fee when there is one.
// A muted "nothing yet" line stands in when there are no trades.
@Composable
fun ColumnScope.portfolioTradesSection(trades: MutableState<List<ThingsApi.Trade>>) {
    for (trade in trades.value) {
        // Any side other than "buy" gets the sell glyph.
        val side = if (trade.side == "buy") "▲" else "▼"
        // Four decimals with grouping, then trailing zeros and a bare point are dropped: 1234.5
        // gives "1,234.5" and 2.0 gives "2" in an English locale.
        val units = String.format("%,.4f", trade.units).trimEnd('0').trimEnd('.')
        // The fee suffix is added only when the fee is positive.
        ListRow(
            "$side $units × ${baht(trade.price)}",
            sub = trade.tradedOn + (trade.fee.takeIf { it > 0 }?.let { " · " + stringResource(R.string.mobile_thFee) + " " + baht(it) } ?: ""),
            detail = { tradeRowDetail(trade) },
        )
    }
    if (trades.value.isEmpty()) Text(stringResource(R.string.common_nothingYet), color = C.muted, style = Txt.sm, modifier = Modifier.padding(S.md))
}
