/*
 * Connects the settings sheet to SettingsScreen through MutableState holders that the caller owns,
 * so edits made in the sheet change state the caller also observes. Resetting the odometer calls
 * OdometerTracker.reset and then sets the shown distance to zero, and reload recreates the
 * activity.
 */
package app.renvatia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.location.OdometerTracker
import app.renvatia.ui.SettingsScreen

/** Routes the settings bottom sheet into [SettingsScreen]. */
internal class SettingsSheetContent(
    private val activity: RenvaTiaActivity,
    private val onSignedIn: () -> Unit,
    private val onSignedOut: () -> Unit,
    private val serverUrl: MutableState<String>,
    private val odometerKm: MutableState<Double>,
    private val showOemDialog: MutableState<Boolean>,
    private val showLog: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.invoke() {
        // Reading serverUrl.value here subscribes this composable to the value, so each edit
        // recomposes the screen with the new text.
        val url = serverUrl.value
        // The OEM guide and the log viewer are not drawn here; their flags are only set to true
        // for the caller to act on.
        SettingsScreen(
            serverUrl = url, onServerUrlChange = { serverUrl.value = it },
            odometerKm = odometerKm.value,
            onResetOdometer = {
                OdometerTracker.reset(activity)
                odometerKm.value = 0.0
            },
            onRequestPermissions = { activity.requestPermissions() },
            onShowOemGuide = { showOemDialog.value = true },
            onReload = { activity.recreate() },
            onSignedIn = onSignedIn, onSignedOut = onSignedOut,
            onOpenDiagnostics = { showLog.value = true },
        )
    }
}
