package app.renvatia.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.renvatia.core.design.R
import app.renvatia.media.MediaOriginal
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard

// The permissions tab: lists the permission groups with their grant state, a battery
// optimisation row, a request-all button and a link to the app settings.
@Composable
private fun PermissionsTab(onRequestAll: () -> Unit) {
    val ctx = LocalContext.current
    // Zvýší se po výsledku žádosti o oprávnění, aby se stav přepočítal.
    var refresh by remember { mutableStateOf(0) }
    // The grant map in the result is ignored. Bumping `refresh` recomposes the tab, and `has` then
    // reads the current state.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { refresh++ }
    // Recomputed only when `refresh` changes, which happens after a permission request result.
    val batteryOk = remember(refresh) {
        val pm = ctx.getSystemService(PowerManager::class.java)
        pm.isIgnoringBatteryOptimizations(ctx.packageName)
    }
    fun has(perm: String): Boolean =
        perm.isEmpty() || ContextCompat.checkSelfPermission(ctx, perm) ==
            PackageManager.PERMISSION_GRANTED

    val rows: List<Triple<String, String, Array<String>>> = listOf(
        Triple(
            stringResource(R.string.mobile_setPermFine),
            stringResource(R.string.mobile_setPermFineNote),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        ),
        Triple(
            stringResource(R.string.mobile_setPermBackground),
            stringResource(R.string.mobile_setPermBackgroundNote),
            if (Build.VERSION.SDK_INT >= 29) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermActivity),
            stringResource(R.string.mobile_setPermActivityNote),
            if (Build.VERSION.SDK_INT >= 29) arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermNotif),
            stringResource(R.string.mobile_setPermNotifNote),
            if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermMedia),
            stringResource(R.string.mobile_setPermMediaNote),
            MediaOriginal.permissions(),
        ),
    )

    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(
            R.drawable.set_ic_permissions,
            stringResource(R.string.mobile_setPermTitle),
            stringResource(R.string.mobile_setPermNote),
        )
        for ((title, note, perms) in rows) {
            // `all` on an empty array is true, so a row with nothing to request on this SDK shows
            // as granted.
            val granted = perms.all { has(it) }
            val onClick = remember(perms, launcher) {
                { if (perms.isNotEmpty()) launcher.launch(perms) }
            }
            PermRow(
                title = title,
                note = note,
                granted = granted,
                onClick = onClick,
            )
        }
        // Optimalizace baterie — samostatný řádek s odkazem do systémového dialogu.
        val onClickBattery = remember(ctx) {
            {
                // The `package:` URI names this app, so the system dialog asks about this package
                // only.
                val i = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${ctx.packageName}"),
                )
                ctx.startActivity(i)
            }
        }
        PermRow(
            title = stringResource(R.string.mobile_setPermBattery),
            note = stringResource(R.string.mobile_setPermBatteryNote),
            granted = batteryOk,
            onClick = onClickBattery,
        )

        Box(
            modifier = Modifier.padding(S.md),
            contentAlignment = Alignment.TopStart,
        ) {
            PrimaryButton(stringResource(R.string.mobile_setRequestAll), onRequestAll)
        }
    }
    Text(
        text = stringResource(R.string.mobile_filesOpenSettings),
        color = C.blueText,
        style = Txt.sm,
        modifier = Modifier
            .clickable {
                // Opens this app's system detail page, where permissions can still be changed
                // after the runtime prompt no longer appears.
                val i = Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${ctx.packageName}"),
                )
                ctx.startActivity(i)
            }
            .padding(S.sm),
    )
}
