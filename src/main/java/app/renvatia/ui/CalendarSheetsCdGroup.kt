/*
 * Shows the mobile_calCdGroup string resource as Text in the Txt.sm style; it takes no scope or
 * arguments.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsCdGroup {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calCdGroup), style = Txt.sm)
    }
}
