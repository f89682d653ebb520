/*
 * Shows the mobile_trvOdometer string styled Txt.xs; TravelCostsOdometerSm renders the same
 * resource styled Txt.sm instead.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsOdometerXs() {
  Text(stringResource(R.string.mobile_trvOdometer), style = Txt.xs)
}
