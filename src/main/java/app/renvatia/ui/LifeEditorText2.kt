/*
 * Renders the mobile_mdContent string resource in Txt.sm style, resolved for the current locale by
 * stringResource.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun LifeEditorText2() {
    Text(stringResource(R.string.mobile_mdContent), style = Txt.sm)
}
