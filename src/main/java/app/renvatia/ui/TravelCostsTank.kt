/*
 * Shows the mobile_trvTank string as one Text styled Txt.sm, taking no parameters or modifier.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsTank() {
  Text(stringResource(R.string.mobile_trvTank), style = Txt.sm)
}
