/*
 * The kit's themed pieces: the chunky lipped surface, theme art with its per-theme variant, the cat
 * mascot and its celebration overlay, and the count pill.
 */
package app.renvatia.ui.kit

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

import app.renvatia.ui.AppColors
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt

/**
 * The game look's raised surface: a [fill] face over a darker [lip] that shows under it (scaled by
 * the style's lipScale, none in flat styles) and sinks when pressed. [border] null draws no edge;
 * [onClick] makes it tappable while [enabled].
 */
fun Modifier.chunky(
    radius: Dp,
    fill: Color = C.surface,
    lip: Color = C.edge,
    borderWidth: Dp = 2.dp,
    border: Color? = C.border,
    enabled: Boolean = true,
    circle: Boolean = false,
    onClick: (() -> Unit)? = null,
): Modifier = composed {
    val shape = if (circle) CircleShape else RoundedCornerShape(radius)
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val lipH = if (C.style.flat) 0.dp else 4.dp * C.style.lipScale
    val sink = if (pressed && enabled) lipH else 0.dp
    var m = this
    if (lipH > 0.dp) m = m.background(lip, shape).padding(top = sink, bottom = lipH - sink)
    m = m.clip(shape).background(if (enabled) fill else fill.copy(alpha = 0.5f), shape)
    if (border != null) m = m.border(borderWidth, border, shape)
    if (onClick != null) m = m.clickable(source, null, enabled = enabled, onClick = onClick)
    m
}

/**
 * The id of [res]'s variant for the art [prefix] ("game_x" becomes "<prefix>_x"), or [res] itself
 * when the theme has no such drawable; null when [res] is not a resource.
 */
fun resolveThemeArt(resources: Resources, packageName: String, res: Int, prefix: String): Int? {
    val name = try { resources.getResourceEntryName(res) } catch (_: Resources.NotFoundException) { return null }
    if (prefix == "game" || !name.startsWith("game_")) return res
    val themed = resources.getIdentifier(prefix + name.removePrefix("game"), "drawable", packageName)
    return if (themed != 0) themed else res
}

/**
 * A theme's art for the drawable [res], in the current style's variant. Styles without art
 * (artPrefix "none") show [fallback] instead when there is one.
 */
@Composable
fun ThemeArt(
    res: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    fallback: (@Composable () -> Unit)? = null,
) {
    val style = C.style
    if (style.artPrefix == "none" && fallback != null) { fallback(); return }
    val ctx = LocalContext.current
    val id = remember(res, style.artPrefix) { resolveThemeArt(ctx.resources, ctx.packageName, res, style.artPrefix) ?: res }
    Image(painterResource(id), contentDescription = null, modifier = modifier, contentScale = contentScale, alignment = alignment)
}

/** The current style's variant of the art [res] (see [resolveThemeArt]); null for styles without art. */
@Composable
fun themedArt(res: Int): Int? {
    val style = C.style
    if (style.artPrefix == "none") return null
    val ctx = LocalContext.current
    return remember(res, style.artPrefix) { resolveThemeArt(ctx.resources, ctx.packageName, res, style.artPrefix) }
}

/** The cat mascot in a [pose], [size] dp square. */
@Composable
fun Mascot(pose: CatPose, size: Int = 120, modifier: Modifier = Modifier) {
    Image(painterResource(pose.res), contentDescription = null, modifier = modifier.size(size.dp))
}

/** How long the cheering cat stays up after a [Celebrate.now]. */
const val CELEBRATE_MS = 1600L

/** Shows the cheering cat over the screen for a moment after each [Celebrate.now]. */
@Composable
fun CelebrateOverlay() {
    val shots = Celebrate.INSTANCE.`getShots$design_release`().intValue
    val seen = remember { shots }
    var showing by remember { mutableStateOf(false) }
    LaunchedEffect(shots) {
        if (shots != seen) { showing = true; delay(CELEBRATE_MS); showing = false }
    }
    if (showing) Box(Modifier.fillMaxSize().testTag("celebrate"), contentAlignment = Alignment.Center) { Mascot(CatPose.Cheer, size = 160) }
}

/** A small count pill: nothing for zero or less, "99+" past 99 (the Kotlin form of CountBadgeKt.java). */
@Composable
fun CountBadge(count: Int, modifier: Modifier = Modifier) {
    if (count <= 0) return
    val shape = RoundedCornerShape(if (C.style.terminal) 2.dp else if (C.style.flat) 4.dp else 9.dp)
    Text(
        if (count > 99) "99+" else count.toString(),
        modifier.defaultMinSize(18.dp, 18.dp).border(1.5.dp, AppColors.badgeRule, shape).background(AppColors.badge, shape).padding(4.dp, 1.dp),
        color = AppColors.onBadge,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = Txt.xs,
    )
}
