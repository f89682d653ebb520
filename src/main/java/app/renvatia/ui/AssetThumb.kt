/*
 * Draws a 40dp square tile for an asset, showing its first image through RemoteThumb or the
 * inventory icon when it has no image URLs.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.renvatia.net.ThingsApi

/** Square asset thumbnail — first image, or an icon tile. */
@Composable
fun AssetThumb(asset: ThingsApi.Asset) {
    // Clipping comes before the background, so the fill follows the Radii.sm shape.
    Box(Modifier.size(40.dp).clip(Radii.sm).background(C.hover, RectangleShape), contentAlignment = Alignment.Center) {
        val url = asset.imageUrls.firstOrNull()
        if (url != null) RemoteThumb(url, Modifier.size(40.dp))
        else MonoIcon(Ink.inventory, size = 20.dp)
    }
}
