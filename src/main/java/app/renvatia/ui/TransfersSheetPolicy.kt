/*
 * Renders the upload policy controls: switches for Wi-Fi-only large uploads, Wi-Fi-only all
 * uploads and charging-only uploads, plus a button that clears finished transfers. Each switch
 * reads and writes a MutableState the caller owns, so the caller sets the initial values and sees
 * every change.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.work.Uploads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransfersSheetPolicy(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val wifiLarge: MutableState<Boolean>,
    private val wifiAll: MutableState<Boolean>,
    private val charging: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(sectionScope: ColumnScope) { with(sectionScope) {
        SectionCard {
            // On each change, the shared state is set first so the switch redraws at once, then
            // the same value goes straight to Uploads on the calling thread.
            Toggle(stringResource(R.string.mobile_filesWifiLarge),
                wifiLarge.value) { wifiLarge.value = it; Uploads.setWifiOnlyLarge(ctx, it) }
            Toggle(stringResource(R.string.mobile_filesWifiAll),
                wifiAll.value) { wifiAll.value = it; Uploads.setWifiOnlyAll(ctx, it) }
            Toggle(stringResource(R.string.mobile_filesCharging),
                charging.value) { charging.value = it; Uploads.setChargingOnly(ctx, it) }
        }
        // Unlike the switches, clearing runs in a coroutine; the bottom padding leaves space below
        // the last control.
        SecondaryButton(
            stringResource(R.string.mobile_filesClearDone),
            { scope.launch { Uploads.clearDone(ctx) } },
            modifier = Modifier.padding(bottom = S.xl),
        )
    } }
}
