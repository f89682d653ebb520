/*
 * Shows the mobile_calBillFrom string resource as Text in the Txt.sm style; the color comes from
 * the surrounding defaults.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsBillFrom {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calBillFrom), style = Txt.sm)
    }
}
