/*
 * Shows the mobile_trvOdometer string styled Txt.sm, the same resource TravelCostsOdometerXs
 * renders with Txt.xs.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsOdometerSm() {
  Text(stringResource(R.string.mobile_trvOdometer), style = Txt.sm)
}
