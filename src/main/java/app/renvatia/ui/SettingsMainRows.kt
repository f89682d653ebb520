/*
 * Emits the first group of settings hub rows into the caller's column: appearance, notifications,
 * uploads and offline music. Each tap writes one SetPage value into the caller-owned pageState,
 * and the caller reads that state to choose the page, so nothing here navigates directly.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Appearance / Notifications / Uploads / Offline music. */
internal class SettingsMainRows(
    private val pageState: MutableState<SetPage>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.apply {
            // Only the appearance row has a secondary label, which comes from the string resource
            // of the current theme preference.
            val themeLabel = stringResource(AppPrefs.theme.themeLabel())
            val appearanceTitle = stringResource(R.string.mobile_setAppearance)
            HubRow(R.drawable.settings_ic_appearance, appearanceTitle, themeLabel, C.blue, false, { pageState.value = SetPage.Appearance })
            val notificationsTitle = stringResource(R.string.mobile_ntTitle)
            HubRow(R.drawable.settings_ic_notifications, notificationsTitle, null, null, false, { pageState.value = SetPage.Notifications })
            val uploadsTitle = stringResource(R.string.mobile_setUploads)
            HubRow(R.drawable.settings_ic_uploads, uploadsTitle, null, null, false, { pageState.value = SetPage.Uploads })
            val offlineTitle = stringResource(R.string.mobile_playOffline)
            // Offline music is the last row in this group and the only one here that passes true.
            HubRow(R.drawable.settings_ic_offline_music, offlineTitle, null, null, true, { pageState.value = SetPage.OfflineMusic })
        }
    }
}
