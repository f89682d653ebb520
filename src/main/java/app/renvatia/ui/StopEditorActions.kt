/*
 * Renders the stop editor's closing actions from a shared NativeTripState: an optional error
 * banner, then a full-width Save button shown only while the trip is editable.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.PrimaryButton

/** The bottom action block: error banner and Save. */
internal class StopEditorActions(private val state: NativeTripState) {
    @Composable
    operator fun ColumnScope.invoke() {
        state.error?.let { Banner(stringResource(it), BannerTone.Danger) }
        // Save is disabled while busy or in conflict. The callback handed to state.save calls
        // setEditing(null), and the click lambda is remembered per state instance.
        if (state.editable) PrimaryButton(stringResource(R.string.common_save), remember(state) { { state.save { state.setEditing(null) } } }, enabled = state.canSave && !state.busy && !state.conflict, loading = state.busy, modifier = Modifier.fillMaxWidth())
    }
}
