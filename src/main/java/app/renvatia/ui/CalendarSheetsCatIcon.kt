/*
 * Shows the mobile_calCatIcon string resource as Text in the Txt.xs style, leaving the color at
 * its default.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsCatIcon {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calCatIcon), style = Txt.xs)
    }
}
