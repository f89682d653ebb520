/*
 * Builds a fullscreen place view from one home entry and its coordinates. The entry is wrapped as
 * a single pin for the shared pin map, and the same entry fields feed the info panel and the
 * outbound actions. Every value is fixed at construction and nothing is remembered, so each
 * recomposition rebuilds the pin and the labels. Closing is handed back to the caller through
 * onClose, while the navigate, maps and street view actions pass the coordinates to other apps
 * through the context.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.map.StoriesPinMap
import app.renvatia.net.HomeApi
import app.renvatia.net.LocalDay
import app.renvatia.net.StoriesApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

/**
 * Fullscreen map dialog for the photo's location, with a pin at the photo; plus
 * a close button, "Navigate" (opens the external maps app) and an info panel
 * (when · coords · note) at the bottom.
 */
class PlaceDialogContent(
    private val entry: HomeApi.Entry,
    private val lat: Double,
    private val lng: Double,
    private val onClose: () -> Unit,
    private val ctx: Context,
    private val zone: String,
) {
    @Composable
    public fun Content() {
        // The pin takes the entry's id, thumbnail and time with the dialog's own coordinates, and
        // a null body is passed as an empty string.
        val pin = StoriesApi.StoryPin(
            entry.id,
            lat,
            lng,
            entry.body ?: "",
            entry.thumbUrl,
            entry.at,
        )
        val pins = listOf(pin)
        // A null or whitespace-only body gives null here, which leaves out the note line in the
        // panel below.
        val desc = entry.body?.takeIf { it.isNotBlank() }
        val boxModifier = Modifier.fillMaxSize().background(C.bg, RectangleShape)
        val boxAlignment = Alignment.TopStart
        // Box draws its children in order, so the full-size map sits underneath and the close
        // button and panel overlay it.
        Box(modifier = boxModifier, contentAlignment = boxAlignment) {
            // Pin taps do nothing here: the dialog already shows this one place.
            val onSelect = { _: StoriesApi.StoryPin -> }
            val mapModifier = Modifier.fillMaxSize()
            StoriesPinMap(pins, onSelect, mapModifier)
            // Modifier order matters: the first padding is a margin outside the chip's background,
            // and the last padding widens the tap area inside it, while statusBarsPadding keeps
            // the button below the status bar.
            Text(
                "✕",
                modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(S.md).background(C.surface, RectangleShape).pressable(onClick = onClose).padding(horizontal = S.md, vertical = S.xs),
                color = C.ink,
                style = Txt.lg,
            )
            // navigationBarsPadding lifts the panel above the system navigation bar, the first
            // padding is the outer margin, and the padding after the rounded background is the
            // inner inset.
            val panelModifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(1.0f).navigationBarsPadding().padding(S.md).background(C.surface, Radii.xl).padding(S.md)
            val panelArrangement = Arrangement.spacedBy(S.sm)
            val panelAlignment = Alignment.Start
            Column(modifier = panelModifier, verticalArrangement = panelArrangement, horizontalAlignment = panelAlignment) {
                val rowArrangement = Arrangement.Start
                val rowAlignment = Alignment.CenterVertically
                Row(horizontalArrangement = rowArrangement, verticalAlignment = rowAlignment) {
                    Thumb(entry.thumbUrl, Modifier.size(56.dp).clip(Radii.md))
                    Spacer(Modifier.width(S.sm))
                    val infoArrangement = Arrangement.Top
                    val infoAlignment = Alignment.Start
                    // weight lets the text column take the width left after the 56 dp thumbnail
                    // and spacer, so long notes wrap and ellipsize instead of widening the row.
                    Column(modifier = Modifier.weight(1.0f), verticalArrangement = infoArrangement, horizontalAlignment = infoAlignment) {
                        // The day label comes from LocalDay.of and the clock time from the
                        // dialog's zone, joined by a middle dot.
                        Text(prettyDate(LocalDay.of(ctx, entry.at)) + " · " + clockOf(entry.at, zone), color = C.ink, fontWeight = FontWeight.SemiBold, style = Txt.sm)
                        // Five decimals are shown, so lat 48.8583701 and lng 2.2944813 display as
                        // "48.85837, 2.29448".
                        Text(String.format("%.5f, %.5f", lat, lng), color = C.muted, style = Txt.xs)
                        if (desc != null) {
                            Text(desc, color = C.muted, overflow = TextOverflow.Ellipsis, maxLines = 2, style = Txt.xs)
                        }
                    }
                }
                val navigateLabel = "➤ " + stringResource(R.string.mobile_navNavigate)
                // The destination label is the first 40 characters of a non-blank body, so a
                // 55-character note is cut to its first 40, and a blank or null body falls back to
                // the localized photo-place string.
                val onNavigate: () -> Unit = {
                    NavigateTo.open(ctx, lat, lng, entry.body?.takeIf { it.isNotBlank() }?.take(40) ?: ctx.getString(R.string.mobile_navPhotoPlace))
                }
                val navigateModifier = Modifier.fillMaxWidth()
                PrimaryButton(navigateLabel, onClick = onNavigate, modifier = navigateModifier)
                val buttonsArrangement = Arrangement.spacedBy(S.sm)
                // Both secondary buttons carry weight 1, so they split the row's width equally.
                Row(horizontalArrangement = buttonsArrangement, verticalAlignment = Alignment.Top) {
                    val mapsLabel = stringResource(R.string.mobile_gpOpenMaps)
                    // The query uses the Double's own string form, so it keeps full precision
                    // rather than the five decimals shown in the panel.
                    val onOpenMaps: () -> Unit = { placeDialogOpen(ctx, "https://www.google.com/maps/search/?api=1&query=$lat,$lng") }
                    val mapsModifier = Modifier.weight(1.0f)
                    SecondaryButton(mapsLabel, onClick = onOpenMaps, modifier = mapsModifier)
                    val streetViewLabel = stringResource(R.string.mobile_streetView)
                    val onStreetView: () -> Unit = { placeDialogOpen(ctx, "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=$lat,$lng") }
                    val streetViewModifier = Modifier.weight(1.0f)
                    SecondaryButton(streetViewLabel, onClick = onStreetView, modifier = streetViewModifier)
                }
            }
        }
    }

}
