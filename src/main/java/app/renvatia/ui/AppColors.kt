/*
 * Resolves every UI color token on read from a small set of snapshot-state fields. The active
 * palette is `override` when set, else `base`. Accent tokens then pick, in order, the user's
 * accent, the section accent, then the palette's own blue. Many tokens switch on `style.terminal`,
 * swapping the palette color for a fixed terminal tone. Getters compute on every read and nothing
 * is cached. Because each field uses `neverEqualPolicy`, assigning even an equal value invalidates
 * every reader.
 */
package app.renvatia.ui

import android.graphics.Color as AndroidColor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * The theme colors the UI reads. They are backed by snapshot state, so changing [base],
 * [override], [theme], [accentChoice] or [sectionAccent] recomposes every composable
 * that reads them.
 */
object AppColors {

    /** The palette in use whenever no [override] is set. */
    var base: Palette by mutableStateOf(LightPalette, neverEqualPolicy())

    /**
     * A palette layered on top of [base]. While it is set, the user's accent choice and the
     * section accents are ignored.
     */
    var override: Palette? by mutableStateOf(null, neverEqualPolicy())

    /**
     * Supplies `style` (terminal, flat, section colors) and `fixedAccent`, which decide whether
     * `chosen` and `section` take part at all.
     */
    var theme: AppTheme by mutableStateOf(Themes.Game, neverEqualPolicy())

    /** The accent the user picked, or null for the palette's own accent. */
    var accentChoice: Accent? by mutableStateOf(null, neverEqualPolicy())

    /** The accent of the current section, used when the theme style asks for section colors. */
    var sectionAccent: SectionAccent? by mutableStateOf(null, neverEqualPolicy())

    /**
     * Every palette-backed token reads through this, so setting or clearing `override` swaps all
     * of them at once.
     */
    val palette: Palette get() = override ?: base
    val style: ThemeStyle get() = theme.style
    val isDark: Boolean get() = palette.isDark

    /**
     * Yields null unless there is no override and the style asks for section colors, so `blue`,
     * `blueText` and `blueHover` then fall through to the palette.
     */
    private val section: SectionAccent?
        get() = if (override == null && style.sectionColors) {
            sectionAccent
        } else {
            null
        }

    /** The picked accent for the current face; fixed-accent themes and overrides ignore it. */
    private val chosen: Color?
        get() = if (override == null && !theme.fixedAccent) accentChoice?.let {
            // The variant follows the active palette's darkness, which may come from `override`
            // rather than `base`.
            if (palette.isDark) it.dark else it.light
        } else {
            null
        }

    // ── Theme-following semantic tokens ──
    val bg: Color get() = palette.bg
    val surface: Color get() = palette.surface
    val card: Color get() = palette.surface
    val cardSoft: Color get() = palette.hover
    val raise: Color get() = palette.raise
    val bgSoft: Color get() = palette.raise
    /**
     * The surface at 78% alpha, so content behind an overlay stays faintly visible.
     */
    val overlay: Color get() = palette.surface.copy(alpha = 0.78f)

    val border: Color get() = palette.border
    val borderStrong: Color get() = palette.borderStrong
    /**
     * Built from the resolved `blue`, so it follows the user or section accent, not just the
     * palette.
     */
    val borderAccent: Color get() = blue.copy(alpha = 0.2f)

    val red: Color get() = palette.red
    val redHover: Color get() = palette.redHover
    val redText: Color get() = palette.redText

    val green: Color get() = palette.green
    val yellow: Color get() = palette.yellow
    val yellowText: Color get() = palette.yellowText
    val warning: Color get() = palette.yellow

    val textBright: Color get() = palette.ink
    val textMid: Color get() = palette.muted
    /**
     * Muted text at 60% alpha, one step fainter than `textMid`.
     */
    val textDim: Color get() = palette.muted.copy(alpha = 0.6f)

    /** Rim of raised surfaces: the palette's own, else a face-dependent default. */
    val edge: Color get() = palette.lipEdge
        ?: if (style.terminal) palette.borderStrong
        else Color(if (palette.isDark) 0xFF0D0E14 else 0xFFD8D5E3)

    /**
     * Same fallback order as `edge`: the palette's value, then ink on terminal styles, then a
     * fixed gray chosen by darkness.
     */
    val iconTone: Color get() = palette.iconTone
        ?: if (style.terminal) palette.ink
        else Color(if (palette.isDark) 0xFFC7CAD1 else 0xFF45474F)

    /** Rule of a control; palettes with a selection color use the strong border unless the style is flat. */
    fun controlRule(color: Color = border): Color =
        if (palette.selection != null && !style.flat) palette.borderStrong else color

    // Light text on dark accents, dark text on light ones.
    val onAccent: Color get() =
        if (blue.luminance() > 0.45f) Color(0xFF15171A) else Color(0xFFFFFFFF)

    // ── Accent ──
    val accent: Color get() = blue
    /**
     * `accentDark` and `accentDim` both alias `blueHover`, so they always match.
     */
    val accentDark: Color get() = blueHover
    val accentDim: Color get() = blueHover
    val accentFaint: Color get() = blue.copy(alpha = 0.10f)
    val accentMuted: Color get() = blueText
    val glow: Color get() = blue.copy(alpha = 0.4f)

    val greenHover: Color get() = palette.greenHover
    val success: Color get() = palette.green
    /**
     * On terminal styles the press fill is `menuFill`, a fixed red, instead of the accent.
     */
    val press: Color get() = if (style.terminal) menuFill else blue
    val pressEdge: Color get() = if (style.terminal) menuFill else blueHover
    val pressRule: Color get() = menuRule
    val onPress: Color get() = if (style.terminal) Color.White else onAccent
    val onPressAlt: Color get() = if (style.terminal) Color.White else ink
    val onDanger: Color get() = if (style.terminal) Color.White else onBlue

    val noticeInk: Color get() = if (style.terminal) Color.White else ink
    val noticeRule: Color get() = if (style.terminal) palette.yellow else border

    /** The outgoing conversation bubble: the palette's own color, else the accent. */
    val outgoingBubble: Color get() = palette.outgoingBubble ?: blue
    /**
     * Precedence is chosen, then section main, then palette blue. For example, with no override, a
     * non-fixed theme and an accent picked, the pick wins. `blueText` on a pick lerps 30% toward
     * white on dark palettes. On light palettes it lerps toward black by 45% when the pick's
     * luminance is above 0.45, otherwise by 5%. A pick with luminance 0.6 gets the 45% step.
     */
    val blue: Color get() = chosen ?: section?.main ?: palette.blue
    val blueText: Color get() = chosen
        ?.let { if (palette.isDark) lerp(it, Color.White, 0.30f) else lerp(it, Color.Black, if (it.luminance() > 0.45f) 0.45f else 0.05f) }
        ?: section?.main ?: palette.blueText
    /**
     * A picked accent is darkened 18% toward black. A section supplies its own dark tone, and
     * otherwise the palette's hover is used.
     */
    val blueHover: Color get() = chosen
        ?.let { lerp(it, Color.Black, 0.18f) }
        ?: section?.dark ?: palette.blueHover
    /**
     * Fixed pink and violet glows unless the style is terminal, where both collapse to the palette
     * blue.
     */
    val glowPink: Color get() = if (style.terminal) palette.blue else Color(0xFFFF6FA8)
    val glowViolet: Color get() = if (style.terminal) palette.blue else Color(0xFF9B6BFF)

    // ── Brand ──
    val wordmark: Color get() = if (isDark) Color(0xFF00FF00) else Color(0xFF007A00)

    // ── Vault architecture ──
    val vault: Color get() = if (isDark) Color(0xFF5C0F0B) else Color(0xFF9A1610)
    /**
     * The vault colors ignore theme and palette, apart from `vault` itself, which switches on
     * darkness.
     */
    val vaultKey: Color get() = Color(0x26FFFFFF)
    val onVault: Color get() = Color(0xFFFFFFFF)
    val onVaultMuted: Color get() = Color(0xC7FFFFFF)

    // ── Body ──
    val fertile: Color get() = if (style.terminal) palette.yellow
        else Color(if (isDark) 0xFF4DD0C4 else 0xFF00897B)
    val fertileSoft: Color get() = if (style.terminal) palette.yellow.copy(alpha = 0.2f)
        else Color(if (isDark) 0x334DD0C4 else 0x2600897B)
    val period: Color get() = if (style.terminal) palette.red
        else Color(if (isDark) 0xFFF06292 else 0xFFC2185B)
    val periodSoft: Color get() = if (style.terminal) palette.red.copy(alpha = 0.3f)
        else Color(if (isDark) 0x4DF06292 else 0x33C2185B)
    val muscle: Color get() = if (style.terminal) palette.ink
        else Color(if (isDark) 0xFFA3E635 else 0xFF65A30D)
    val muscleBody: Color get() = if (style.terminal) palette.hover
        else Color(if (isDark) 0xFF34383D else 0xFFE2E5E9)
    val muscleEdge: Color get() = if (style.terminal) palette.borderStrong
        else Color(if (isDark) 0xFF4A4F55 else 0xFFC9CED4)

    // ── Footer ──
    val footerCatLight: Color get() = Color(0xFFE8EDF2)
    /**
     * These read the current darkness. Callers needing a specific face can call the `…Of`
     * functions directly.
     */
    val footerPearl: List<Color> get() = footerPearlOf(isDark)
    val footerRelief: Color get() = footerReliefOf(isDark)
    val footerShadow: Color get() = footerShadowOf(isDark)
    val footerSheenPeak: Color get() = footerSheenPeakOf(isDark)
    val footerSheenSoft: Color get() = footerSheenSoftOf(isDark)

    /**
     * Four gradient stops; the dark face gets light stops and the light face dark ones, so the
     * footer contrasts with the background.
     */
    fun footerPearlOf(dark: Boolean): List<Color> =
        if (dark) {
            listOf(Color(0xFFFFFFFF), Color(0xFFE9EEF5), Color(0xFFF7F9FC), Color(0xFFB9C5D4))
        } else {
            listOf(Color(0xFF1C344B), Color(0xFF29455E), Color(0xFF132D45), Color(0xFF38556E))
        }

    fun footerReliefOf(dark: Boolean): Color =
        if (dark) Color(0xB364738B) else Color(0x40273B50)

    fun footerShadowOf(dark: Boolean): Color =
        if (dark) Color(0x88000000) else Color(0x30162B3D)

    fun footerSheenPeakOf(dark: Boolean): Color =
        if (dark) Color(0xA8FFFFFF) else Color(0x7ACEE1F4)

    fun footerSheenSoftOf(dark: Boolean): Color =
        Color(if (dark) 0x2EFFFFFF else 0x52B5D3F3)

    // ── Functional ──
    val ink: Color get() = palette.ink
    val muted: Color get() = palette.muted
    val navy: Color get() = palette.navy
    val navySoft: Color get() = palette.navySoft
    val hover: Color get() = palette.hover
    val shadow: Color get() = palette.shadow
    val onBlue: Color get() = Color.White
    val onBadge: Color get() = if (style.terminal) Color.White else onBlue
    /**
     * On terminal styles the badge takes the background color and is set off by a yellow rule
     * instead of a red fill.
     */
    val badge: Color get() = if (style.terminal) bg else red
    val badgeRule: Color get() = if (style.terminal) palette.yellow else bg
    val menuFill: Color get() = if (style.terminal) Color(0xFFE60000) else raise
    val menuInk: Color get() = if (style.terminal) Color.White else muted
    /**
     * A palette selection color always wins, ahead of the terminal red or the surface.
     */
    val menuChosen: Color get() = palette.selection ?: if (style.terminal) Color(0xFFFF0000) else surface
    /**
     * With section colors on, chosen menu text uses `blueText`, so it follows the same accent
     * precedence.
     */
    val onMenuChosen: Color get() = if (style.terminal) Color.White else if (style.sectionColors) blueText else ink
    val menuRule: Color get() = if (style.terminal) Color(0xFFFF0000) else edge

    val stage: Color get() = Color.Black
    val pressAlt: Color get() = if (style.terminal) Color(0xFFE07800) else surface
    /**
     * On terminal styles this resolves through `press` to `menuFill`, the same fixed red.
     */
    val dangerRule: Color get() = if (style.terminal) press else palette.red

    val danger: Color get() = palette.red
    val dangerPress: Color get() = if (style.terminal) press else red

    /**
     * On terminal themes, maps a color to the terminal tone matching its hue: strong reds to the
     * palette's red, strong yellows to its yellow, everything else to a green of similar brightness.
     * Other themes get the color unchanged.
     */
    fun meaning(color: Color): Color {
        // Non-terminal styles get the input back untouched, alpha included.
        if (!style.terminal) return color
        val hsv = FloatArray(3)
        // `RGBToHSV` takes 0–255 ints, so the 0–1 float channels are scaled and truncated. Alpha
        // is not passed and is lost.
        AndroidColor.RGBToHSV(
            (color.red * 255).toInt(),
            (color.green * 255).toInt(),
            (color.blue * 255).toInt(),
            hsv,
        )
        // Hue is in degrees from 0 to 360, while saturation and value are 0 to 1.
        val (hue, saturation, value) = hsv
        // The red band wraps past 0°. Colors with saturation at or below 0.35 skip both hue checks
        // and always end up green, whatever their hue.
        if (saturation > 0.35f && (hue < 18f || hue > 335f)) return palette.red
        // Hue exactly 18 fails the strict `< 18` red test and lands here as yellow.
        if (saturation > 0.35f && hue in 18f..62f) return palette.yellow
        // Brightness is mapped into 0.3–1, then floored at 0.38. Value 0 gives 0.38, value 0.5
        // gives 0.65 and value 1 gives 1.0.
        val level = (value * 0.7f + 0.3f).coerceIn(0.38f, 1f)
        // An opaque green with a blue share of 12% of the level. A gray of value 0.5 becomes
        // roughly (0, 0.65, 0.078).
        return Color(0f, level, 0.12f * level, 1f, ColorSpaces.Srgb)
    }
}
