/*
 * Emits the device-related hub rows into the caller's column. Each tap only writes a SetPage value
 * into the caller-owned pageState, and the page that appears depends on how the caller reads that
 * state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Dedicated device pages: Devices / Map card / Permissions. */
internal class SettingsDeviceRows(
    private val pageState: MutableState<SetPage>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.apply {
            val devicesTitle = stringResource(R.string.mobile_setDevices)
            HubRow(R.drawable.settings_ic_devices, devicesTitle, null, null, false, { pageState.value = SetPage.Devices })
            val mapCardTitle = stringResource(R.string.mobile_setMapCard)
            HubRow(R.drawable.settings_ic_map_card, mapCardTitle, null, null, false, { pageState.value = SetPage.Map })
            val permissionsTitle = stringResource(R.string.gps_tabPermissions)
            // Permissions reuses the tab string resource and, as the last row here, is the only
            // one that passes true.
            HubRow(R.drawable.settings_ic_permissions, permissionsTitle, null, null, true, { pageState.value = SetPage.Permissions })
        }
    }
}
