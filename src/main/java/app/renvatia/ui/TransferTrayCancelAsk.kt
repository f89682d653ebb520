/*
 * Displays the mobile_upCancelAsk string as one Text styled Txt.h3, usable in any composable
 * layout.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TransferTrayCancelAsk() {
  Text(stringResource(R.string.mobile_upCancelAsk), style = Txt.h3)
}
