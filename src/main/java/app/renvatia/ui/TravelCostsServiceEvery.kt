/*
 * Shows the mobile_trvServiceEvery string as one Text in the Txt.sm style, with no color override.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsServiceEvery() {
  Text(stringResource(R.string.mobile_trvServiceEvery), style = Txt.sm)
}
