/*
 * Renders the confirm button that revokes the trip's active public link in a coroutine, updating
 * the shared busy, error, link and copied state that the surrounding screen reads.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.DangerButton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun tripPublicRevokeButton(
    scope: CoroutineScope,
    context: Context,
    state: NativeTripState,
    active: TripApi.PublicLink,
    links: MutableState<List<TripApi.PublicLink>>,
    confirm: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    reload: MutableIntState,
    copied: MutableState<Boolean>,
    error: MutableState<Boolean>,
) {
    DangerButton(stringResource(R.string.trip_publicRevoke)) {
        confirm.value = false
        busy.value = true
        scope.launch {
            try {
                TripApi.revokePublic(context, state.initial.id, active.id)
                links.value = emptyList()
                // Incrementing the counter changes its value so that code reading it reruns, for
                // example 2 becomes 3.
                reload.intValue = reload.intValue + 1
                copied.value = false
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of showing
                // an error.
                if (e is CancellationException) throw e
                error.value = true
            } finally {
                // This runs on success, failure and cancellation, so the busy flag never stays
                // set.
                busy.value = false
            }
        }
    }
}
