/*
 * Stand-in for a tile map of story pins: no tiles are drawn; each pin is a dot placed by its
 * latitude/longitude inside the pins' bounding box, and tapping a dot picks that pin.
 */
package app.renvatia.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.renvatia.net.StoriesApi
import app.renvatia.ui.C
import app.renvatia.ui.Radii

@Composable
fun StoriesPinMap(pins: List<StoriesApi.StoryPin>, onPick: (StoriesApi.StoryPin) -> Unit, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier.background(C.raise)) {
        if (pins.isEmpty()) return@BoxWithConstraints
        val dot = 16.dp
        val minLat = pins.minOf { it.lat }; val maxLat = pins.maxOf { it.lat }
        val minLng = pins.minOf { it.lng }; val maxLng = pins.maxOf { it.lng }
        for (p in pins) {
            // A single pin (or one spread on an axis of zero width) sits in the middle.
            val fx = if (maxLng > minLng) ((p.lng - minLng) / (maxLng - minLng)).toFloat() else .5f
            val fy = if (maxLat > minLat) ((maxLat - p.lat) / (maxLat - minLat)).toFloat() else .5f
            Box(
                Modifier
                    .offset((maxWidth - dot) * fx, (maxHeight - dot) * fy)
                    .size(dot)
                    .background(C.blue, Radii.pill)
                    .semantics { contentDescription = "pin:" + p.id }
                    .clickable { onPick(p) },
            )
        }
    }
}
