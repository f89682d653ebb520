/*
 * Shows the mobile_calCatName string resource as Text in the Txt.xs style, leaving the color at
 * its default.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsCatName {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calCatName), style = Txt.xs)
    }
}
