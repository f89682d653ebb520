/*
 * Shows mobile_bcPayCash in the h3 style, the heading form of BillCardPayCashText's label.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun BillCardPayCashTitle() {
    Text(stringResource(R.string.mobile_bcPayCash), style = Txt.h3)
}
