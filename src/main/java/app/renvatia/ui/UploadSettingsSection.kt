/*
 * A composable block of three toggle rows, each mirroring one Uploads preference. Each local state
 * is seeded from Uploads once, and every toggle updates both the local state and the stored
 * preference.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.work.Uploads

internal class UploadSettingsSection(
    private val context: Context,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // remember keeps these values across recompositions, so Uploads is read only on first
        // composition. Changes made to Uploads elsewhere afterwards are not picked up here.
        var wifiLarge by remember { mutableStateOf(Uploads.wifiOnlyLarge(context)) }
        var wifiAll by remember { mutableStateOf(Uploads.wifiOnlyAll(context)) }
        var charging by remember { mutableStateOf(Uploads.chargingOnly(context)) }
        Spacer(Modifier.height(S.xs))
        ToggleRow(stringResource(R.string.mobile_filesWifiLarge), wifiLarge) {
            // Updates the switch, then stores the value so that the next fresh composition seeds
            // from it.
            wifiLarge = it
            Uploads.setWifiOnlyLarge(context, it)
        }
        ToggleRow(stringResource(R.string.mobile_filesWifiAll), wifiAll) {
            wifiAll = it
            Uploads.setWifiOnlyAll(context, it)
        }
        ToggleRow(stringResource(R.string.mobile_filesCharging), charging) {
            charging = it
            Uploads.setChargingOnly(context, it)
        }
        Spacer(Modifier.height(S.xs))
    }
}
