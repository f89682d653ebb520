/*
 * Renders one accessory as its formatted cost beside a tappable cross. Tapping the cross runs a
 * delete request through act, passing the coroutine scope, the onChanged callback and errorState
 * along with it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

// Shows an accessory's cost next to a button that deletes the accessory.
@Composable
private fun AccessoryRow(
    accessory: ThingsApi.Accessory,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    context: Context,
    asset: ThingsApi.Asset,
    errorState: MutableState<String?>,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        Text(
            baht(accessory.cost),
            style = Txt.mono,
            color = C.ink,
        )
        // The click lambda is kept across recompositions and rebuilt only when scope, onChanged,
        // context, asset or accessory changes, so a new lambda captures the current asset and
        // accessory ids.
        val onDelete = remember<() -> Unit>(scope, onChanged, context, asset, accessory) {
            {
                act(scope, onChanged, errorState) {
                    // The accessory is addressed by both its parent asset's id and its own id.
                    ThingsApi.deleteAccessory(context, asset.id, accessory.id)
                }
            }
        }
        // Padding comes after clickable, so the padded area around the glyph also responds to
        // taps.
        Text(
            text = "✕",
            modifier = Modifier
                .clickable(onClick = onDelete)
                .padding(S.xs),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
