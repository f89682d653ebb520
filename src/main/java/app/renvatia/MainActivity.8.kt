package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.renvatia.ui.C
import app.renvatia.ui.Txt

class MainActivity : ComponentActivity() {
    /** Compact read-only tile: icon, a single-line value and a caption. */
    @Composable
    private fun MiniStat(modifier: Modifier, vector: ImageVector, value: String, caption: String) {
        // Order matters: clip comes before background so the tint follows the 12dp rounded
        // corners, and padding comes last so it insets the content inside the tinted area.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(C.ink.copy(alpha = 0.05f))
                .padding(horizontal = 9.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description leaves the icon out of accessibility; the value and
            // caption text carry the meaning.
            androidx.compose.material3.Icon(vector, null, Modifier.size(13.dp), tint = C.muted)
            Spacer(Modifier.width(6.dp))
            Column {
                // The value is held to one line so a long value cannot grow the tile's height.
                Text(value, color = onSurface, style = Txt.xs, fontWeight = FontWeight.SemiBold, maxLines = 1)
                Text(caption, color = C.muted, style = Txt.xs, letterSpacing = 0.4.sp)
            }
        }
    }

    /**
     * The brand mark: the bundled ride logo inside a rounded tile, with a status dot
     * in the active colour (or muted when inactive).
     */
    @Composable
    private fun BrandMark(active: Boolean, activeColor: Color) {
        // The border uses the same 18dp shape as the clip, so the outline follows the rounded
        // edge.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(18.dp))
                .border(1.dp, C.ink.copy(alpha = 0.2f), RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painterResource(app.renvatia.feature.gps.R.drawable.ride_logo),
                null,
                modifier = Modifier.fillMaxSize(),
            )
            // Declared after the logo so the dot draws on top of it. The negative offset pulls it
            // 5dp inward from the bottom-end corner, keeping it inside the tile's 18dp rounded
            // clip instead of being cut off. RoundedCornerShape(50) is 50 percent, so the 10dp box
            // becomes a circle.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .offset((-5).dp, (-5).dp)
                    .size(10.dp)
                    .clip(RoundedCornerShape(50))
                    .background(if (active) activeColor else muted)
                    .border(1.dp, C.border.copy(alpha = 0.55f), RoundedCornerShape(50)),
            )
        }
    }
}
