/*
 * Renders the uploads card of settings as three toggles. Each toggle starts from the value Uploads
 * holds and writes every change straight back to Uploads. Local Compose state mirrors each value
 * so the row redraws at once; it is remembered without keys, so storage is read only when the
 * section enters composition.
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

// ==============================================================
// UPLOADS
// ==============================================================
internal class SettingsTabUploadsSection(private val ctx: Context) {
	/**
	 * Declared as a ColumnScope extension, so it can only be called inside a Column's content
	 * lambda.
	 */
	@Composable
	fun ColumnScope.Content() {
		CardTitle(R.drawable.settings_ic_uploads, stringResource(R.string.mobile_setUploads))
    // Upload network/power gates, each stored through Uploads as soon as it is toggled.
	    var wifiLarge by remember { mutableStateOf(Uploads.wifiOnlyLarge(ctx)) }
	    var wifiAll by remember { mutableStateOf(Uploads.wifiOnlyAll(ctx)) }
	    var charging by remember { mutableStateOf(Uploads.chargingOnly(ctx)) }
    ToggleRow(stringResource(R.string.mobile_filesWifiLarge), wifiLarge) {
	        // Local state is set first so the switch shows the tap on the next recomposition; the
	        // stored value follows in the same callback.
	        wifiLarge = it
	        Uploads.setWifiOnlyLarge(ctx, it)
    }
    ToggleRow(stringResource(R.string.mobile_filesWifiAll), wifiAll) {
	        wifiAll = it
	        Uploads.setWifiOnlyAll(ctx, it)
    }
    ToggleRow(stringResource(R.string.mobile_filesCharging), charging) {
	        charging = it
	        Uploads.setChargingOnly(ctx, it)
    }
    Spacer(Modifier.height(S.xs))
	}
}
