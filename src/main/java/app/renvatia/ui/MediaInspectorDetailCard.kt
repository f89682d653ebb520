/*
 * Renders a detail card body for one coordinate pair inside the caller's column. The map slot is
 * optional and comes from the caller. The place name comes from shared mutable state that may
 * still be null: it is shown only once set and is reused as the navigation label. Two equally
 * weighted tiles hand the point to navigation or to the system map app.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.core.design.R

/** Detail card body for a coordinate: optional inline map, the resolved place name, raw
 *  coords, and Navigate / Maps tiles of equal width. */
@Composable
internal fun ColumnScope.MediaInspectorDetailCard(pinLat: Double?, pinLng: Double?, ctx: Context,
                                                  place: MutableState<String?>, title: String,
                                                  placeMap: (@Composable (lat: Double?, lng: Double?, modifier: Modifier) -> Unit)? = null) {
    // The map is drawn only when a slot is passed, at a width-to-height ratio of 1.6, so a
    // 256-wide map is 160 tall.
    placeMap?.invoke(pinLat, pinLng, Modifier.fillMaxWidth().aspectRatio(1.6f).clip(Radii.md))
    place.value?.let { Text(it, color = C.ink, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 2, style = Txt.sm) }
    // Five decimals are kept, so 51.5 and -0.12 render as 51.50000, -0.12000.
    Text("%.5f, %.5f".format(pinLat, pinLng), color = C.muted, style = Txt.xs)
    // Both tiles take weight 1f, so they split the row width equally after the S.xs gap.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.Top) {
        ActionTile(Ink.route, stringResource(R.string.mobile_dtNavigate), Modifier.weight(1f)) {
            // Both coordinates must be non-null here. The label falls back to the title while the
            // place name is unresolved.
            NavigateTo.open(ctx, pinLat!!, pinLng!!, place.value ?: title)
        }
        ActionTile(Ink.map, stringResource(R.string.mobile_stOpenMaps), Modifier.weight(1f)) {
            // Hand the point to the system map app as a geo: URI
            runCatching {
                // runCatching keeps a failed start, such as having no map app, from crashing the
                // card. NEW_TASK lets a non-Activity context start it.
                ctx.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:$pinLat,$pinLng?q=$pinLat,$pinLng"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
