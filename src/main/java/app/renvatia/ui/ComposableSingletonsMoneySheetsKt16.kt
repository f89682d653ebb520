/*
 * Shows the localized mobile_moneyStoreSearch label in C.muted with Txt.sm.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

internal object ComposableSingletonsMoneySheetsKt16 {
    @Composable
    operator fun invoke() {
        // This uses the same color and style as the mobile_moneyStoreNew label.
        Text(stringResource(R.string.mobile_moneyStoreSearch), color = C.muted, style = Txt.sm)
    }
}
