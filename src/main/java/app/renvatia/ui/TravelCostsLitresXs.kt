/*
 * Displays the mobile_trvLitres string as a single Text in the Txt.xs style, with default color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun TravelCostsLitresXs() {
  Text(stringResource(R.string.mobile_trvLitres), style = Txt.xs)
}
