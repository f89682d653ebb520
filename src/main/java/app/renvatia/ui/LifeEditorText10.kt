/*
 * Renders the mobile_lfTitleEn string resource in Txt.sm style, resolved for the current locale by
 * stringResource.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun LifeEditorText10() {
    Text(stringResource(R.string.mobile_lfTitleEn), style = Txt.sm)
}
