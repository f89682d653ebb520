/*
 * Shows the localized weigh-in string as a heading in the Txt.h3 style, keeping the default text
 * color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun WeighInTitle() {
    Text(stringResource(R.string.mobile_gymWeighIn), style = Txt.h3)
}
