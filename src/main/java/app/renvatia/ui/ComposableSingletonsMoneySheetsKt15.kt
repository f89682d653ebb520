/*
 * Shows the localized mobile_moneyStoreNew label in C.muted with Txt.sm.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMoneySheetsKt15 {
    @Composable
    operator fun invoke() {
        // stringResource resolves the text for the current locale each time this composes.
        Text(stringResource(R.string.mobile_moneyStoreNew), color = C.muted, style = Txt.sm)
    }
}
