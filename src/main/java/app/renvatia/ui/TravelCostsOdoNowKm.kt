/*
 * Displays the mobile_trvOdoNowKm string as a single Text styled Txt.sm, with the default color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsOdoNowKm() {
  Text(stringResource(R.string.mobile_trvOdoNowKm), style = Txt.sm)
}
