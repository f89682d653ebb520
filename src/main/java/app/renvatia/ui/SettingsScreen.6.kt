package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.DeviceRegistry
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.launch

@Composable
private fun DevicesBody() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var devices by remember { mutableStateOf<List<DeviceRegistry.Device>>(emptyList()) }
    var selectedId by remember { mutableStateOf(DeviceRegistry.selectedDeviceId(context)) }
    var loading by remember { mutableStateOf(true) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var reloadKey by remember { mutableStateOf(0) }

    // Runs once on entry with key 0 and again each time reloadKey changes. A failed load keeps the
    // previous list and only sets the error.
    LaunchedEffect(reloadKey) {
        loading = true
        DeviceRegistry.list(context)
            .onSuccess { devices = it }
            .onFailure { error = it.message }
        loading = false
    }

    Column(
        modifier = Modifier.padding(bottom = S.sm),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Loading is checked first, so a reload hides the rows until the list returns. An empty
        // result shows the none message even when the load failed.
        when {
            loading -> Text(
                stringResource(R.string.common_loading),
                modifier = Modifier.padding(horizontal = S.md),
                color = C.muted,
                style = Txt.sm
            )

            devices.isEmpty() -> Text(
                stringResource(R.string.mobile_setDevicesNone),
                modifier = Modifier.padding(horizontal = S.md),
                color = C.muted,
                style = Txt.sm
            )

            else -> devices.forEachIndexed { index, device ->
                // With nothing selected, the first device counts as the active one.
                val active = selectedId == device.id || (selectedId == null && index == 0)
                // The first row always gets the first-device label, whatever its platform.
                val platform = if (index == 0) {
                    stringResource(R.string.mobile_setDeviceFirst)
                } else {
                    device.platform ?: stringResource(R.string.mobile_setDeviceMore)
                }
                val detail = buildString {
                    append(platform)
                    // The label is added only when it differs from the shown title, to avoid
                    // repeating it.
                    if (device.displayName != device.label) append(" · ${device.label}")
                    if (device.name.isNullOrBlank()) {
                        append(" · ").append(stringResource(R.string.mobile_setDeviceNameLater))
                    }
                }
                // Keyed on index and device, so a row that shifts position or changes after a
                // reload gets a handler with the current values.
                val onSelect = remember(context, index, device) {
                    {
                        busy = true
                        // The first device is chosen by clearing the selection, since a null id
                        // already marks it as active. The id is then read back from the registry
                        // rather than assumed.
                        runCatching { DeviceRegistry.select(context, if (index == 0) null else device.id) }
                            .onSuccess { selectedId = DeviceRegistry.selectedDeviceId(context) }
                        busy = false
                    }
                }
                ListRow(
                    title = device.displayName,
                    subtitle = detail,
                    icon = {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(CircleShape)
                                .background(if (active) C.blue else C.border)
                        )
                    },
                    trailing = {
                        if (active) {
                            Text(
                                stringResource(R.string.mobile_setDeviceInUse),
                                color = C.blueText,
                                style = Txt.xs
                            )
                        }
                    },
                    onClick = onSelect
                )
                // Dividers go between rows only, none after the last.
                if (index < devices.lastIndex) HorizontalDivider(
                    modifier = Modifier.padding(horizontal = S.md),
                    thickness = 0.5.dp,
                    color = C.border
                )
            }
        }

        // Shown under every state, including the empty message and the list.
        error?.let {
            Banner(it, BannerTone.Danger, modifier = Modifier.padding(S.md))
        }
        Column(
            modifier = Modifier
                .padding(horizontal = S.md)
                .padding(top = S.sm),
            verticalArrangement = Arrangement.spacedBy(S.xs),
            horizontalAlignment = Alignment.Start
        ) {
            SecondaryButton(
                label = stringResource(R.string.mobile_setDeviceSplit),
                onClick = {
                    scope.launch {
                        busy = true
                        // Clears an earlier error so any failure shown belongs to this attempt.
                        error = null
                        // On success the selection becomes null, which by the rule above makes the
                        // first device active.
                        runCatching { DeviceRegistry.clearSelection(context) }
                            .onSuccess { selectedId = null }
                            .onFailure { error = it.message }
                        // Bumped whether or not clearing succeeded, so the effect above always
                        // reloads the list afterwards.
                        reloadKey += 1
                        busy = false
                    }
                },
                enabled = !busy,
                loading = busy
            )
            Text(
                stringResource(R.string.mobile_setDeviceSplitNote),
                color = C.muted,
                style = Txt.xs
            )
        }
    }
}
