/*
 * Titles the block with the tracking string, shows the devices string as meta text, then renders
 * DevicesBody beneath it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// ── 追踪 ──
@Composable
internal fun ColumnScope.DevicesSection() {
    CardTitle(icon = R.drawable.settings_ic_devices, title = stringResource(R.string.mobile_setTracking), subtitle = stringResource(R.string.mobile_setDevices))
    DevicesBody()
}
