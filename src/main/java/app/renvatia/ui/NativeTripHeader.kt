/*
 * Shows a prompt to tap a place, next to a cancel button.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun NativeTripHeader(state: NativeTripState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.plans_tapPlace), Modifier.padding(S.sm), color = C.ink, style = Txt.sm)
        // Cancelling sets state.moving to null, which ends the pending move.
        TripIcon(Ink.close, stringResource(R.string.common_cancel)) { state.moving = null }
    }
}
