/*
 * Picks what one settings page shows and always ends with a bottom spacer. Most pages wrap a
 * single section in FlatSection. The caller's values and callbacks are only forwarded, and each
 * one reaches just the branch or two that use it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.renvatia.R

/** Per-[SetPage] settings content. Exhaustive when with no else so a future SetPage
 *  is a compile error, not a silent gap. */
@Composable
internal fun ColumnScope.SettingsSectionContent(
    page: SetPage,
    onRequestPermissions: () -> Unit,
    odometerKm: Double,
    onResetOdometer: () -> Unit,
    onOpenOemGuide: () -> Unit,
    onShowLog: () -> Unit,
    context: Context,
    onLocaleChanged: () -> Unit,
    serverUrl: String,
    onServerUrlChange: (String) -> Unit,
    onSignedIn: () -> Unit,
    onSignedOut: () -> Unit
) {
    when (page) {
        SetPage.Profile -> {
            ProfileCard()
            FlatSection {
                PlaceholderInfo(R.string.set_info_activity, R.string.set_info_body)
            }
        }
        SetPage.Security -> {
            // The slot properties are nullable, so when a slot is unset, ?.invoke is skipped and
            // that FlatSection renders with nothing inside; each slot is called with null.
            FlatSection { BackupCardSlot.LockCard?.invoke(null) }
            FlatSection { PasskeyCardSlot.PasskeyCard?.invoke(null) }
        }
        SetPage.Sessions -> FlatSection { SessionCardSlot.SessionsCard?.invoke(null) }
        SetPage.Links -> FlatSection { LinkAppSection(); SharedLinksSection() }
        SetPage.Plan -> FlatSection { AppInfoSection(context) }
        // Pro, Permissions and Tools draw their own layout without a FlatSection wrapper.
        SetPage.Pro -> ProSettings()
        SetPage.Appearance -> FlatSection { LocaleSection(context, onLocaleChanged) }
        SetPage.Notifications -> FlatSection { NotificationsCardSlot.NotificationsCard?.invoke(null) }
        // Data export section followed by the backup card.
        SetPage.Uploads -> {
            FlatSection { DataSection(context) }
            // BackupCard sits outside the FlatSection, below the data section.
            BackupCard()
        }
        SetPage.OfflineMusic -> FlatSection {
            OfflineMusicSection()
            PlaceholderInfo(R.string.set_info_offline, R.string.set_info_body)
        }
        SetPage.Devices -> FlatSection {
            // The account's GPS source devices from the device registry.
            DevicesBody()
        }
        SetPage.Map -> FlatSection { TileCacheSection() }
        // onRequestPermissions is shared by both the Permissions and Tools pages.
        SetPage.Permissions -> PermissionsTab(onRequestPermissions)
        SetPage.Tools -> ToolsTab(odometerKm, onResetOdometer, onRequestPermissions, onOpenOemGuide, onShowLog)
        SetPage.Advanced -> FlatSection { ServerUrlSection(context, serverUrl, onServerUrlChange) }
        SetPage.Account -> FlatSection { AccountSection(onSignedIn, onSignedOut) }
    }
    // This spacer comes after the when, so every page gets the same bottom gap.
    Spacer(Modifier.height(S.xxl))
}
