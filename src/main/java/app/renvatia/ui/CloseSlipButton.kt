/*
 * Renders a close button that dismisses the slip view by setting slipViewState to null. The state
 * is typed Any?, so any slip value fits.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
private fun CloseSlipButton(slipViewState: androidx.compose.runtime.MutableState<Any?>) {
    TextButton(onClick = { slipViewState.value = null }) { Text(stringResource(R.string.mobile_close), style = RenvaTiaTheme.type.caption, color = RenvaTiaTheme.colors.ink2) }
}
