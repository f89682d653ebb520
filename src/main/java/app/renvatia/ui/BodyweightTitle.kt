/*
 * Shows the localized bodyweight caption in the Txt.xs style, with no explicit color, so the
 * default text color applies.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun BodyweightTitle() {
    Text(
        stringResource(R.string.mobile_gymBodyweight),
        style = Txt.xs,
    )
}
