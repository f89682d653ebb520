/*
 * Renders one device action whose label and enabled state follow the device's default flag and the
 * shared busy flag. A click hands the scope, states and device to choose.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.DeviceRegistry

import kotlinx.coroutines.CoroutineScope

/** Button that makes [device] the GPS source. Disabled while busy or when
 *  the device already is the default. */
@Composable
internal fun devicesBodyButton(device: DeviceRegistry.Device, scope: CoroutineScope, context: Context, busy: MutableState<kotlin.Boolean>, error: MutableState<kotlin.String?>, devices: MutableState<List<DeviceRegistry.Device>>) {
    val isActive = device.isDefault
    // Reading busy.value here makes the button recompose when busy changes, so it re-enables as
    // soon as busy turns false. For example, busy false with isDefault true gives a disabled
    // button showing the active label.
    TextButton(
        onClick = { choose(scope, busy, error, context, devices, device) },
        enabled = !busy.value && !isActive,
    ) {
        Text(
            text = stringResource(if (isActive) R.string.mobile_gpsSourceActive else R.string.mobile_gpsSourceChoose),
            color = C.blueText,
            style = Txt.xs,
        )
    }
}
