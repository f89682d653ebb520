/*
 * Shows the mobile_calCatNew string resource as Text in the Txt.h3 style, leaving the color at its
 * default.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsCatNew {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_calCatNew), style = Txt.h3)
    }
}
