/*
 * Shows a CardTitle with the offline-play string above OfflineMusicBody, and adds no spacer
 * afterwards.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun ColumnScope.OfflineMusicSection() {
    CardTitle(icon = R.drawable.settings_ic_offline_music, title = stringResource(R.string.mobile_playOffline))
    OfflineMusicBody()
}
