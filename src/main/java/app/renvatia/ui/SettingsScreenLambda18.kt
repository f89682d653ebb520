/*
 * Opens the section with a full-width scene image, then the notifications title and
 * NotificationsBody, stacked in that order.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ScenePlate

// ── 通知 ──
@Composable
internal fun ColumnScope.NotificationsSection() {
    // Width fills the column and height follows from the 320:140 ratio, so at 320 dp wide the
    // plate is 140 dp tall.
    ScenePlate(
        drawable = R.drawable.game_scene_notify,
        modifier = Modifier.fillMaxWidth().aspectRatio(320f / 140f),
    )
    CardTitle(icon = R.drawable.settings_ic_notifications, title = stringResource(R.string.mobile_ntTitle))
    NotificationsBody()
}
