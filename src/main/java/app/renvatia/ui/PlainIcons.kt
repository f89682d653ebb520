/*
 * Decides how to draw a small mark from a drawable resource id. Each composable first tries a
 * vector mapping or a theme entry, and falls back to painting the raw drawable for that id. Both
 * size the result to the given Dp through the caller's modifier, and neither sets a content
 * description.
 */
package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import app.renvatia.ui.kit.ThemeArt

/**
 * Renders a mark as a vector icon when [iconOf] maps it, otherwise as the
 * drawable resource [id] itself.
 */
@Composable
fun MarkIcon(
    id: Int,
    size: Dp,
    modifier: Modifier = Modifier,
    tint: Color = C.iconTone,
    iconOf: (Int) -> ImageVector? = PlainIcons.INSTANCE::of,
    filled: Boolean = false,
) {
    // Use the filled variant (Ph.fill) when `filled`, else the outline.
    // The PNG fallback ignores `filled`.
    val icon = iconOf(id)?.let { if (filled) Ph.fill(it) else it }
    // A mapped vector is drawn as a tinted Icon, defaulting to C.iconTone, while the drawable
    // fallback below uses Image and is never tinted.
    if (icon != null) {
        Icon(icon, contentDescription = null, modifier = modifier.size(size), tint = tint)
    } else {
        Image(painterResource(id), contentDescription = null, modifier = modifier.size(size))
    }
}

/**
 * Draws a theme's art with its symbol on top, or the plain drawable [id] when
 * [SettingsMarks] has no entry for it.
 */
@Composable
fun ThemeMark(id: Int, size: Dp, modifier: Modifier = Modifier) {
    val m = SettingsMarks.INSTANCE.of(id)
    // Without an entry the drawable is shown untinted and the function returns early, so ThemeArt
    // is never called.
    if (m == null) { Image(painterResource(id), contentDescription = null, modifier = modifier.size(size)); return }
    ThemeArt(m.first as Int, modifier.size(size)) {
        // The symbol is scaled to 80 percent of the mark, so a 40 dp mark draws a 32 dp symbol
        // over the art.
        Icon(m.second as ImageVector, contentDescription = null, modifier = Modifier.size(size * 0.8f), tint = C.iconTone)
    }
}
