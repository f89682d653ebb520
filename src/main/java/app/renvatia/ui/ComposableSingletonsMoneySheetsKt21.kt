/*
 * Shows the localized mobile_calBillAmountAsk prompt in Txt.sm.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMoneySheetsKt21 {
    @Composable
    operator fun invoke() {
        // No color is passed, so Text takes its color from the style or from LocalContentColor.
        Text(stringResource(R.string.mobile_calBillAmountAsk), style = Txt.sm)
    }
}
