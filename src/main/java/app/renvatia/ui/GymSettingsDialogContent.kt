/*
 * Shows the effort-scale choices as a column of rows that all share one nullable state. The row
 * whose key equals the state is shown as selected. A click writes the state at once and launches
 * the save in the given scope. The null key is the off option, so clearing the scale uses the same
 * path as choosing one.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The effort-scale settings dialog body (three radio rows); clicking a row selects
 * the scale and saves it, the radio button itself has no click handler. */
@Composable
fun GymSettingsDialogContent(scope: CoroutineScope, ctx: Context, state: MutableState<String?>) {
    Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(stringResource(R.string.mobile_gymEffort), style = Txt.label, color = C.muted)
        // The list is typed as String? pairs so that null can sit next to the rir and rpe keys.
        for ((k, res) in listOf<Pair<String?, Int>>(
            null to R.string.mobile_gymEffortOff,
            "rir" to R.string.mobile_gymEffortRir,
            "rpe" to R.string.mobile_gymEffortRpe,
        )) {
            // The state is set before the save is launched, so the selection shows at once and is
            // not rolled back if the save fails.
            Row(
                Modifier.fillMaxWidth().clickable { state.value = k; scope.launch { saveEffortScale(ctx, k) } }.padding(vertical = S.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick = null, the row's clickable modifier is the only click target, so
                // tapping the button or the label behaves the same.
                RadioButton(selected = (state.value == k), onClick = null)
                Spacer(Modifier.width(S.sm))
                Text(stringResource(res), style = Txt.body, color = C.ink)
            }
        }
    }
}
