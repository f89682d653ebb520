/*
 * Mark-paid label for the bill card: mobile_bcMarkPaid in blueText color, usable only where a
 * RowScope receiver is in scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun RowScope.BillCardMarkPaidText() {
    Text(stringResource(R.string.mobile_bcMarkPaid), color = C.blueText)
}
