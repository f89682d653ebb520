/*
 * Renders the cancel action of the delete confirmation: a tap clears confirmDeleteState, and the
 * button is disabled while deletingState is true, so the confirm step stays open during a request.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.GameButton

@Composable
internal fun BillDetailCancelButton(
    deletingState: MutableState<Boolean>,
    confirmDeleteState: MutableState<Boolean>,
) {
    val label = stringResource(R.string.common_cancel)
    val enabled = !deletingState.value
    GameButton(
        label = label,
        enabled = enabled,
        onClick = { confirmDeleteState.value = false },
    )
}
