/*
 * Shows the localized target caption in the Txt.xs style, styled the same way as the bodyweight
 * caption.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun TargetTitle() {
    Text(
        stringResource(R.string.mobile_gymTarget),
        style = Txt.xs,
    )
}
