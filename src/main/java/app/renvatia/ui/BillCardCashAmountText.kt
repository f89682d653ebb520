/*
 * Renders the mobile_bcCashAmount string in the small text style; having no RowScope receiver, it
 * can be composed outside a Row.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Cash amount label for the bill card.
 */
@Composable
fun BillCardCashAmountText() {
    Text(stringResource(R.string.mobile_bcCashAmount), style = Txt.sm)
}
