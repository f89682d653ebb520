/*
 * Shows the mobile_dpPlaceholder string resource as Text in C.muted with the Txt.body style, and
 * needs no layout scope.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object CalendarSheetsDpPlaceholder {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.mobile_dpPlaceholder), color = C.muted, style = Txt.body)
    }
}
