package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.fieldColors

// ── Settings tab: Account · Appearance · Map · Uploads · Backup · Advanced ──

@Composable
private fun SettingsTab(
    serverUrl: String, onServerUrlChange: (String) -> Unit,
    onLocaleChanged: () -> Unit,
    onSignedIn: () -> Unit,
    onSignedOut: () -> Unit,
) {
    val ctx = LocalContext.current
    // Plain remember, so the Advanced section starts collapsed again whenever this tab re-enters
    // composition or the activity is recreated.
    var advanced by remember { mutableStateOf(false) }

    // ── Account ───────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.set_ic_account, stringResource(R.string.mobile_setAccount))
        AccountBody(onSignedIn, onSignedOut)
    }

    // ── Appearance ────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.set_ic_appearance, stringResource(R.string.mobile_setAppearance))
        Box(modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md)) {
            AppearanceSection(onLocaleChanged)
        }
    }

    // ── Map ───────────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        // This card shows only its title.
        CardTitle(R.drawable.set_ic_map, stringResource(R.string.mobile_setMap))
    }

    // ── Uploads ───────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.nav_files, stringResource(R.string.mobile_setUploads))
        // Each flag is read from Uploads once on first composition. Every toggle then updates the
        // local state and the stored setting together, so the two stay in step.
        var wifiLarge by remember { mutableStateOf(app.renvatia.work.Uploads.wifiOnlyLarge(ctx)) }
        var wifiAll by remember { mutableStateOf(app.renvatia.work.Uploads.wifiOnlyAll(ctx)) }
        var chargingOnly by remember { mutableStateOf(app.renvatia.work.Uploads.chargingOnly(ctx)) }
        ToggleRow(
            stringResource(R.string.mobile_filesWifiLarge),
            wifiLarge,
            { v -> wifiLarge = v; app.renvatia.work.Uploads.setWifiOnlyLarge(ctx, v) },
        )
        ToggleRow(
            stringResource(R.string.mobile_filesWifiAll),
            wifiAll,
            { v -> wifiAll = v; app.renvatia.work.Uploads.setWifiOnlyAll(ctx, v) },
        )
        ToggleRow(
            stringResource(R.string.mobile_filesCharging),
            chargingOnly,
            { v -> chargingOnly = v; app.renvatia.work.Uploads.setChargingOnly(ctx, v) },
        )
        Spacer(Modifier.height(S.xs))
    }

    // ── Backup & restore ──────────────────────────────────────────────────
    BackupCard()

    // ── Advanced ──────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        ListRow(stringResource(R.string.mobile_setAdvanced), trailing = if (advanced) "▾" else "▸", onClick = { advanced = !advanced })
        // The fields below exist only while expanded. Collapsing drops their remembered state, and
        // reopening reads the stored API base again.
        if (advanced) {
            Column(modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
                // The API base is persisted on every edit.
                var apiBase by remember { mutableStateOf(RenvaTiaAuth.apiBase(ctx)) }
                // Local state is set before the store write so the field shows each keystroke at
                // once. The remembered value is read once, so a change made elsewhere is not seen
                // until the section is reopened.
                OutlinedTextField(
                    apiBase, onValueChange = { v -> apiBase = v; RenvaTiaAuth.setApiBase(ctx, v) },
                    label = { Text(stringResource(R.string.mobile_setApiHost)) }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), colors = fieldColors(), textStyle = Txt.mono,
                )
                // The caller owns this value and decides whether it is kept. Unlike the API base,
                // nothing is stored here.
                OutlinedTextField(
                    serverUrl, onValueChange = onServerUrlChange,
                    label = { Text(stringResource(R.string.mobile_setEventsEndpoint)) }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), colors = fieldColors(), textStyle = Txt.mono,
                )
            }
        }
    }
}
