/*
 * Draws the given picture thumbnails in a row, then a count of the pictures not shown, then a
 * fixed gap before whatever follows in the caller's row.
 */
package app.renvatia.widget

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.BitmapImageProvider
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class DayThumbsRow(
    private val thumbs: List<Bitmap>,
    private val pictures: Int,
    private val bold: TextStyle,
    private val k: Float,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        thumbs.forEach { bmp ->
            Image(
                provider = BitmapImageProvider(bmp),
                contentDescription = null,
                modifier = GlanceModifier.size((30f * k).dp).cornerRadius(6.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(GlanceModifier.width(3.dp))
        }
        // Only extra pictures are counted, e.g. 7 pictures with 3 thumbnails shows "4+". Equal or
        // fewer pictures show no label.
        if (pictures > thumbs.size) {
            Text("${pictures - thumbs.size}+", style = bold)
        }
        Spacer(GlanceModifier.width(10.dp))
    }
}
