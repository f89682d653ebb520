/*
 * Shows the localized mobile_moneyQuick label in Txt.xs.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMoneySheetsKt24 {
    @Composable
    operator fun invoke() {
        // Color is left unset, so the text follows the style or LocalContentColor instead of
        // C.muted.
        Text(stringResource(R.string.mobile_moneyQuick), style = Txt.xs)
    }
}
