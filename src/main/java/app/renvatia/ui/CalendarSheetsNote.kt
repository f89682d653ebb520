/*
 * Shows the mobile_calNote string resource as Text in the Txt.sm style, leaving the color to the
 * surrounding defaults.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsNote {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calNote), style = Txt.sm)
    }
}
