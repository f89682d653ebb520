/*
 * Shows the mobile_dpDeleteAsk string resource as Text in C.ink with the Txt.body style, outside
 * any layout scope.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsDeleteAsk {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_dpDeleteAsk), color = C.ink, style = Txt.body)
    }
}
