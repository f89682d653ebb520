/*
 * Shows the mobile_thType string resource in the small text style as the picker label.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun AssetCategoryPickerLabel() {
    Text(stringResource(R.string.mobile_thType), style = Txt.sm)
}
