/*
 * Button text that uses the same isConnected and isThisDevice test as DeviceClickAction, so it
 * reads Disconnect exactly when a click would disconnect.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DeviceButtonLabel(
    private val isConnected: Boolean,
    private val isThisDevice: Boolean
) {
    @Composable
    operator fun invoke(thisTextButton: RowScope) {
        Text(
            text = if (isConnected && isThisDevice) "Disconnect" else "Connect",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
