/*
 * Renders mobile_bcPayCash in blueText color as a Row label; BillCardPayCashTitle shows the same
 * string as a heading.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BillCardPayCashText() {
    Text(stringResource(R.string.mobile_bcPayCash), color = C.blueText)
}
