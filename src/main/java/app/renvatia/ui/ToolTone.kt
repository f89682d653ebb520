package app.renvatia.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The tool's own quiet tokens: the colours, text styles and shapes its
 * surfaces use, kept in one place so no view carries its own copy.
 */
object ToolTone {
    /** The page ground and every sheet's canvas. */
    val bg = Color(0xFFFFFFFF)
    /** A raised tile on that ground. */
    val raise = Color(0xFFF2F2F7)
    /** Primary text. */
    val ink = Color(0xFF1C1C1E)
    /** Muted text, hints and labels. */
    val muted = Color(0xFF6E6E73)
    /** The accent colour. */
    val accent = Color(0xFF0A60D0)
    /** Quiet borders. */
    val border = Color(0xFFD9D9DE)
    /** Destructive moments only. */
    val danger = Color(0xFFC6281E)
    /** The modal scrim. */
    val scrim = Color(0xD9000000)
    /** Text on the scrim. */
    val onScrim = Color(0xFFFFFFFF)
    /** Body text. */
    val text = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    val small = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    val label = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.SemiBold)
    /** A capsule at any width. */
    val pill = RoundedCornerShape(50)
    val md = RoundedCornerShape(12.dp)
    val lg = RoundedCornerShape(20.dp)
}

/** Tool surfaces (the torrent browser) in [ToolTone]'s quiet palette, whatever the app's theme. */
@Composable
fun NeutralTools(content: @Composable () -> Unit) = MaterialTheme(
    colorScheme = lightColorScheme(primary = ToolTone.accent, background = ToolTone.bg, surface = ToolTone.bg,
        onBackground = ToolTone.ink, onSurface = ToolTone.ink, error = ToolTone.danger),
    content = content,
)
