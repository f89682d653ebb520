/*
 * Renders the permissions card. Each row covers a group of runtime permissions and shows whether
 * the whole group is granted. A battery-optimization row follows, then a button that defers to
 * onRequestAll. Group rows share the single multi-permission launcher, and the battery row opens
 * the system prompt to ignore battery optimizations for this package.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.PrimaryButton

private class PermissionsTabContent(
    private val rows: List<Triple<String, String, Array<String>>>,
    private val battery: Boolean,
    private val ctx: Context,
    private val ask: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val onRequestAll: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        CardTitle(R.drawable.settings_ic_permissions, stringResource(R.string.mobile_setPermTitle), stringResource(R.string.mobile_setPermNote))
        rows.forEach { (title, sub, perms) ->
            val granted = perms.all { has(ctx, it) }
            // The lambda is keyed on perms and ask, so it keeps its identity across
            // recompositions. Tapping a group with no permissions does nothing.
            val onRequest = remember(perms, ask) { { if (perms.isNotEmpty()) ask.launch(perms) } }
            PermRow(title, sub, granted, onRequest)
        }
        val batteryOnClick = remember(ctx) {
            {
                ctx.startActivity(
                    Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${ctx.packageName}")),
                )
            }
        }
        PermRow(
            stringResource(R.string.mobile_setPermBattery),
            stringResource(R.string.mobile_setPermBatteryNote),
            battery,
            batteryOnClick,
        )
        Box(Modifier.padding(S.md), contentAlignment = Alignment.TopStart) {
            PrimaryButton(stringResource(R.string.mobile_setRequestAll), onRequestAll)
        }
    }
}
