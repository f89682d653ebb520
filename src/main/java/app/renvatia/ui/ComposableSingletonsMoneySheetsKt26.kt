/*
 * Shows the localized mobile_calCatNew label.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.core.design.R

import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsMoneySheetsKt26 {
    @Composable
    operator fun invoke() {
        // Unlike the muted labels here, this sets C.ink and Txt.body explicitly, so it does not
        // inherit LocalContentColor.
        Text(
            stringResource(R.string.mobile_calCatNew),
            color = C.ink,
            style = Txt.body,
        )
    }
}
