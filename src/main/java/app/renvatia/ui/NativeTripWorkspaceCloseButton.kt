/*
 * Renders a danger close button; a click first resets the shared leave flag to false, then runs
 * the caller's onClose.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.DangerButton

@Composable
private fun CloseButton(onClose: () -> Unit, leave: MutableState<Boolean>) {
    DangerButton(stringResource(R.string.common_close), { leave.value = false; onClose() })
}
