/*
 * Shows the mobile_trvAliases string as one Text in the Txt.sm style, without any color override.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsAliases() {
  Text(stringResource(R.string.mobile_trvAliases), style = Txt.sm)
}
