/*
 * Shows a Delete button for a trip field only when enabled is true. A click builds a JSON payload
 * with t.link and hands it to send, and busy disables the button.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.SmallButton

import org.json.JSONObject

/** A trip field's trailing Delete button: sends the trip's link for this kind (bills carry
 *  their id), and is disabled while a send is in flight. */
internal class PlannerTripDetailButtonContent(
    private val enabled: Boolean,
    private val send: (JSONObject) -> Unit,
    private val t: SharedPlannerApi.Trip,
    private val kind: String,
    private val c: Triple<*, String?, *>,
    private val busy: Boolean,
) : RowContent {
    @Composable
    override fun RowScope.Content() {
        // Only the bill kind passes c.second as an id. Every other kind passes null, and the last
        // argument is always false.
        if (enabled) SmallButton(
            label = stringResource(R.string.common_delete),
            onClick = remember(send, t, kind, c) {
                { send(t.link(kind, if (kind == "bill") c.second else null, false)) }
            },
            enabled = !busy
        )
    }
}
