/*
 * Shows the workspace of one opened plan and wires its close callback to reset the selection and
 * request a list reload.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.TripApi

/** Workspace of the opened plan; closing it clears the selection and reloads the list. */
@Composable
internal fun NativePlansWorkspaceContent(
    plan: TripApi.Plan,
    openId: MutableState<String?>,
    serial: MutableIntState,
) {
    NativeTripWorkspace(plan = plan) {
        // Clearing openId closes the workspace, and bumping serial asks for the plan list to be
        // reloaded.
        openId.value = null
        serial.intValue++
    }
}
