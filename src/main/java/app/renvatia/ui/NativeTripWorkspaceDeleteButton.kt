/*
 * Renders a danger delete button that clears the delete flag, then has the trip state run the plan
 * deletion.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.DangerButton

@Composable
private fun DeleteButton(
    state: NativeTripState,
    context: Context,
    plan: TripApi.Plan,
    onClose: () -> Unit,
    delete: MutableState<Boolean>,
) {
    DangerButton(stringResource(R.string.common_delete), {
        delete.value = false
        // Deletion by plan.id goes through mutate, with onClose as its second argument.
        state.mutate({ TripApi.delete(context, plan.id) }, onClose)
    })
}
