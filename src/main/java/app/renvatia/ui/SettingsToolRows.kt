/*
 * Emits the tools group of hub rows. Two rows switch pages through the caller-owned pageState,
 * while the replay row bumps a shared counter and then leaves settings through the optional onBack
 * callback.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Coach

/** Tools hub: Replay tutorial / Tools / Advanced. */
internal class SettingsToolRows(
    private val onBack: (() -> Unit)?,
    private val version: String,
    private val pageState: MutableState<SetPage>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.apply {
            val replayTitle = stringResource(R.string.onboard_replay)
            HubRow(R.drawable.settings_ic_tools, replayTitle, null, null, false, {
                // Bumping the replay counter restarts the coach tutorial
                Coach.INSTANCE.replay.intValue += 1
                // When onBack is null, the counter is still bumped but the settings screen stays
                // open.
                onBack?.invoke()
            })
            val toolsTitle = stringResource(R.string.gps_tabTools)
            // The version is shown with a v prefix, so "2.3" appears as "v2.3".
            HubRow(R.drawable.settings_ic_tools, toolsTitle, "v$version", null, false, { pageState.value = SetPage.Tools })
            val advancedTitle = stringResource(R.string.mobile_setAdvanced)
            HubRow(R.drawable.settings_ic_advanced, advancedTitle, null, null, true, { pageState.value = SetPage.Advanced })
        }
    }
}
