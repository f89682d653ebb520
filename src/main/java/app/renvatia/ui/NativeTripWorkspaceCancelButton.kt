/*
 * Renders a secondary cancel button whose click only sets the leave flag back to false, running no
 * other action.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun CancelButton(leave: MutableState<Boolean>) {
    SecondaryButton(stringResource(R.string.common_cancel), { leave.value = false })
}
