/*
 * Draws the settings hub rows. Each row navigates by setting the shared page state to its
 * sub-page. The click lambdas are remembered against page, so they stay the same across
 * recompositions and are rebuilt only if a different MutableState is passed in.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth

internal class SettingsBodyGroup(
    private val page: MutableState<SetPage>,
    private val ctx: Context,
) {
    /**
     * The method needs a ColumnScope receiver, so it can only be called inside the caller's
     * Column, where the rows stack vertically.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // account group: rows (HubRow) -> sub-pages.
        val onProfile = remember(page) { { page.value = SetPage.Profile } }
        HubRow(R.drawable.settings_ic_profile, stringResource(R.string.mobile_stProfile), onClick = onProfile)
        val onSecurity = remember(page) { { page.value = SetPage.Security } }
        HubRow(R.drawable.settings_ic_security, stringResource(R.string.mobile_stSecurity), onClick = onSecurity)
        val onSessions = remember(page) { { page.value = SetPage.Sessions } }
        HubRow(R.drawable.settings_ic_sessions, stringResource(R.string.mobile_stSessions), onClick = onSessions)
        val onLinks = remember(page) { { page.value = SetPage.Links } }
        HubRow(R.drawable.settings_ic_links, stringResource(R.string.mobile_stLinks), onClick = onLinks)
        // the plan summary line (meta = plan).
        val onStorage = remember(page) { { page.value = SetPage.Plan } }
        // meta is the current account's plan, read again on each composition. It is null when
        // account returns null.
        HubRow(
            R.drawable.settings_ic_storage,
            stringResource(R.string.mobile_stStorage),
            meta = RenvaTiaAuth.account(ctx)?.plan,
            onClick = onStorage,
        )
        // PRO -> the Pro sub-page.
        val onPro = remember(page) { { page.value = SetPage.Pro } }
        // This row reuses the storage icon and sets pro = true. It opens SetPage.Pro rather than
        // the Plan page.
        HubRow(R.drawable.settings_ic_storage, stringResource(R.string.mobile_proTitle), pro = true, onClick = onPro)
    }
}
