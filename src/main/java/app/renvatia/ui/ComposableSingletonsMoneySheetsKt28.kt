/*
 * Shows the localized mobile_calAmount label in Txt.xs.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMoneySheetsKt28 {
    @Composable
    operator fun invoke() {
        // With no color argument, the text color comes from Txt.xs or from LocalContentColor.
        Text(stringResource(R.string.mobile_calAmount), style = Txt.xs)
    }
}
