/*
 * Shows a delete button for the edited stop. It removes the stop from the draft trip, then closes
 * the confirmation and clears both editing and selection.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.DangerButton

import androidx.compose.ui.res.stringResource

internal class NativeTripStopEditor5(private val state: NativeTripState, private val stop: TripApi.Stop, private val confirm: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Filtering by id drops every place sharing the stop's id. The lambda is remembered per
        // state and stop pair.
        val delete = remember(state, stop) { { confirm.value = false; state.change(state.draft.copy(places = state.draft.places.filterNot { it.id == stop.id })); state.setEditing(null); state.setSelected(null) } }
        DangerButton(stringResource(R.string.common_delete), delete)
    }
}
