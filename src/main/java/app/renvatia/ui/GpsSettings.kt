/*
 * Shows a dialog that tells the user how to lift manufacturer battery and background limits on the
 * current device. The title, numbered steps and a settings package name are chosen by matching the
 * device manufacturer string. The confirm button tries to launch that package and otherwise opens
 * this app's own details screen in system settings. Both buttons close the dialog through the
 * caller's onDismiss callback. Short colour aliases at the end map theme colours from C to the
 * names the dialog uses.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import java.util.concurrent.CancellationException

/**
 * Renders the guide, and the caller controls visibility because the dialog never hides itself and
 * only reports dismissal through onDismiss.
 */
@Composable
fun OemGuideDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Lowercasing lets the substring checks below ignore case, so "Xiaomi" or "POCO" match
    // "xiaomi" and "poco".
    val m = Build.MANUFACTURER.lowercase()

    // The branches are tested in order and the first substring match wins, so any unmatched
    // manufacturer falls to the generic else branch with a localized title.
    val (title, steps, settingsPkg) = when {
        m.contains("xiaomi") || m.contains("redmi") || m.contains("poco") -> Triple(
            "Xiaomi / Redmi / POCO",
            listOf(
                "Settings → Apps → 1ife",
                "Battery Saver → No restrictions",
                "Settings → Apps → Manage apps → 1ife → Autostart → Enable",
            ),
            "com.miui.securitycenter"
        )
        m.contains("huawei") || m.contains("honor") -> Triple(
            "Huawei / Honor",
            listOf(
                "Settings → Battery → App launch → 1ife",
                "Turn off 'Manage automatically'",
                "Enable Auto-launch, Secondary launch, Run in background",
            ),
            "com.huawei.systemmanager"
        )
        m.contains("samsung") -> Triple(
            "Samsung",
            listOf(
                "Settings → Battery → Background usage limits",
                "Tap 'Never sleeping apps' → Add 1ife",
                "Settings → Apps → 1ife → Battery → Unrestricted",
            ),
            "com.samsung.android.lool"
        )
        m.contains("oppo") || m.contains("realme") || m.contains("oneplus") -> Triple(
            "OPPO / Realme / OnePlus",
            listOf(
                "Settings → Battery → App energy management → 1ife",
                "Select 'Allow background activity'",
                "Settings → Apps → 1ife → Battery → Allow background usage",
            ),
            "com.coloros.safecenter"
        )
        else -> Triple(
            context.getString(R.string.mobile_oemTitle),
            listOf(
                "Settings → Apps → 1ife → Battery → Unrestricted",
                "Make sure Background activity is allowed",
            ),
            ""
        )
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The localized intro comes before the step list, which is not localized.
                Text(stringResource(R.string.mobile_oemIntro), style = Txt.sm)
                // Steps are numbered from one, so the first entry is shown as "1. Settings → …".
                steps.forEachIndexed { i, step ->
                    Text("${i + 1}. $step", color = onSurface, style = Txt.sm)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                try {
                    // Try to open the manufacturer's settings app directly
                    val intent = context.packageManager.getLaunchIntentForPackage(settingsPkg)
                        ?: Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                            Uri.parse("package:${context.packageName}")
                        )
                    // Any launch failure is caught below, so tapping the button never crashes the
                    // dialog.
                    context.startActivity(intent)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the broader Throwable handler below does not
                    // swallow it.
                    throw e
                } catch (e: Throwable) {
                    // Failure to open settings is ignored; the dialog still closes
                }
                onDismiss()
            }) { Text(stringResource(R.string.mobile_openSettings)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.revoke_dismiss)) }
        },
        containerColor = surface2,
        titleContentColor = onSurface,
        textContentColor = muted,
    )
}

// ── Shared theme aliases ──────────────────────────────────────────────────

internal val muted get() = C.textMid
internal val surface1 get() = C.surface
/**
 * These private aliases supply the dialog's text and container colours, while muted and yellow
 * stay internal for other files in the module.
 */
private val onSurface get() = C.textBright
private val surface2 get() = C.card
internal val yellow get() = C.accent
