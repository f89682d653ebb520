/*
 * Renders a danger reload button; a click clears the discard flag, then calls discard on the
 * shared trip state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.DangerButton

@Composable
private fun ReloadButton(state: NativeTripState, discard: MutableState<Boolean>) {
    DangerButton(stringResource(R.string.trip_reload), { discard.value = false; state.discard() })
}
