/*
 * Shows a pencil edit button that marks one friend for editing by writing it into shared state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi

@Composable
private fun EditFriendIcon(friend: ThingsApi.Friend, busy: MutableState<Boolean>, editing: MutableState<ThingsApi.Friend?>) {
    // Clicks are blocked while busy is true, and a click replaces any friend already held in
    // editing.
    BillIcon(
        Ph.pencilSimple,
        stringResource(R.string.common_edit),
        enabled = !busy.value
    ) { editing.value = friend }
}
