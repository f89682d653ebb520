package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.renvatia.ui.C
import app.renvatia.ui.Txt

class MainActivity : ComponentActivity() {
    // Rounded card with a coloured dot, a small label and a bold value below it.
    @Composable
    private fun HeroMetric(
        modifier: Modifier = Modifier,
        label: String,
        value: String,
        accent: Color,
    ) {
        // Clip comes before background so the 6% alpha ink fill stays inside the 16dp corners.
        // Padding comes last, so it insets only the content and the fill and border keep the full
        // size.
        Box(
            modifier
                .clip(RoundedCornerShape(16.dp))
                .background(C.ink.copy(0.06f))
                .border(1.dp, C.ink.copy(0.10f), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 11.dp)
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // RoundedCornerShape(50) is in percent, so this 6dp square is drawn as a
                    // circle.
                    Box(Modifier.size(6.dp).clip(RoundedCornerShape(50)).background(accent))
                    Spacer(Modifier.width(7.dp))
                    Text(label, color = C.muted, letterSpacing = 0.8.sp, style = Txt.xs)
                }
                Spacer(Modifier.height(5.dp))
                Text(value, color = onSurface, fontWeight = FontWeight.Bold, style = Txt.md)
            }
        }
    }

    @Composable
    private fun VersionPill(v: String) {
        // With 50 percent corners both ends are half circles whatever the text width, which gives
        // the pill shape.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(50))
                .background(C.raise.copy(0.30f))
                .border(1.dp, C.ink.copy(0.12f), RoundedCornerShape(50))
                .padding(horizontal = 10.dp, vertical = 5.dp),
        ) { Text(v, color = C.muted, fontWeight = FontWeight.SemiBold, style = Txt.xs) }
    }

}
