/*
 * Compose helpers for a single-colour icon and an icon-plus-text label, where MonoText places a
 * MonoIcon before the text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 单色小图标,默认用 muted 色。 */
@Composable
fun MonoIcon(icon: ImageVector, modifier: Modifier = Modifier, size: Dp = 14.dp, tint: Color = C.muted) {
    // With a null contentDescription, accessibility services skip the icon, and the size is added
    // to the caller's modifier.
    Icon(icon, contentDescription = null, modifier = modifier.size(size), tint = tint)
}

/** 图标 + 文字的标签单元:超出部分以省略号截断。 */
@Composable
fun MonoText(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Txt.xs,
    color: Color = C.ink,
    fontWeight: FontWeight? = null,
    size: Dp = 13.dp,
    maxLines: Int = 1,
) {
    // The icon and text are centred vertically, with a fixed 3 dp gap between them.
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        // Only size is passed on, so the icon keeps the muted default tint even when color changes
        // the text.
        MonoIcon(icon, size = size)
        Text(text, style = style, color = color, fontWeight = fontWeight, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
