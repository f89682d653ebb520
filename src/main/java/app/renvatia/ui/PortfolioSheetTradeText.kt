package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi
import app.renvatia.ui.C
import app.renvatia.ui.Txt

/** Value of one trade in mono text, tinted by its buy/sell side. */
internal class PortfolioSheetTradeText(private val trade: ThingsApi.Trade) {
    @Composable
    operator fun invoke() {
        // Shows units × price without the fee (10 × 25.5 → 255). Any side other than "buy" is
        // tinted green.
        Text(
            baht(trade.units * trade.price),
            color = if (trade.side == "buy") C.ink else C.green,
            style = Txt.mono
        )
    }
}
