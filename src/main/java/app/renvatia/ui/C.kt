package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/**
 * The app's color system. Every color is read from the current [Palette], which
 * starts as the light palette. The older repo names (bg, card, accent, warning,
 * danger, success, border, …) map onto the same palette, so either name reads the
 * live theme.
 */

/** Theme-derived colors. The palette is snapshot state, so readers recompose when it changes. */
object C {
    /**
     * Assigning a new Palette switches the theme; as snapshot state, composables that read any
     * color here recompose.
     */
    var palette: Palette
        get() = AppColors.palette
        set(value) { AppColors.base = value }

    /**
     * Every member is a getter that rereads palette on each access; a stored val would freeze at
     * the light palette.
     */
    val isDark: Boolean get() = palette.isDark

    // Color ramp
    val bg: Color get() = palette.bg
    val surface: Color get() = palette.surface
    val raise: Color get() = palette.raise
    val ink: Color get() = palette.ink
    val navy: Color get() = palette.navy
    val navySoft: Color get() = palette.navySoft
    val muted: Color get() = palette.muted

    // Action + status
    val blue: Color get() = palette.blue
    /** Always white, in both themes. */
    val onBlue: Color get() = Color.White
    val blueHover: Color get() = palette.blueHover
    val blueText: Color get() = palette.blueText
    val green: Color get() = palette.green
    val greenHover: Color get() = palette.greenHover
    val red: Color get() = palette.red
    val redHover: Color get() = palette.redHover
    val redText: Color get() = palette.redText
    val yellow: Color get() = palette.yellow
    val yellowText: Color get() = palette.yellowText

    // Lines
    val border: Color get() = palette.border
    val borderStrong: Color get() = palette.borderStrong
    val hover: Color get() = palette.hover
    val shadow: Color get() = palette.shadow

    // ---- older repo names → mapped palette ----
    val bgSoft: Color get() = palette.raise
    val card: Color get() = palette.surface
    val cardSoft: Color get() = palette.hover
    /**
     * Alpha-derived colors keep blue's RGB, e.g. 0.2 gives 20% opacity, and follow theme switches.
     */
    val borderAccent: Color get() = palette.blue.copy(alpha = 0.2f)
    val accent: Color get() = palette.blue
    val accentDim: Color get() = palette.blueHover
    val accentMuted: Color get() = palette.blueText
    /**
     * Same value as accentDim; both map to blueHover.
     */
    val accentDark: Color get() = palette.blueHover
    val accentFaint: Color get() = palette.blue.copy(alpha = 0.1f)
    val warning: Color get() = palette.yellow
    val danger: Color get() = palette.red
    val success: Color get() = palette.green
    val textBright: Color get() = palette.ink
    val textMid: Color get() = palette.muted
    /**
     * Muted at 60% alpha, so it keeps the theme's muted tone at lower contrast.
     */
    val textDim: Color get() = palette.muted.copy(alpha = 0.6f)

    // Rich surfaces
    /** Surface color at 78% alpha. */
    val overlay: Color get() = palette.surface.copy(alpha = 0.78f)
    /** Action blue at 40% alpha. */
    val glow: Color get() = palette.blue.copy(alpha = 0.4f)

    // ---- theme-aware tokens, as AppColors resolves them ----
    val style: ThemeStyle get() = AppColors.style
    val iconTone: Color get() = AppColors.iconTone
    val edge: Color get() = AppColors.edge
    val press: Color get() = AppColors.press
    val onPress: Color get() = AppColors.onPress
    val onAccent: Color get() = AppColors.onAccent
    val stage: Color get() = AppColors.stage
    val vault: Color get() = AppColors.vault
    val onVault: Color get() = AppColors.onVault
    val onVaultMuted: Color get() = AppColors.onVaultMuted
    val period: Color get() = AppColors.period
    val periodSoft: Color get() = AppColors.periodSoft
    val menuFill: Color get() = AppColors.menuFill
    val menuInk: Color get() = AppColors.menuInk
    val menuChosen: Color get() = AppColors.menuChosen
    val onMenuChosen: Color get() = AppColors.onMenuChosen
    val footerCatLight: Color get() = AppColors.footerCatLight
    fun footerPearlOf(dark: Boolean): List<Color> = AppColors.footerPearlOf(dark)
    fun footerReliefOf(dark: Boolean): Color = AppColors.footerReliefOf(dark)
    fun footerShadowOf(dark: Boolean): Color = AppColors.footerShadowOf(dark)
    fun footerSheenPeakOf(dark: Boolean): Color = AppColors.footerSheenPeakOf(dark)
    fun footerSheenSoftOf(dark: Boolean): Color = AppColors.footerSheenSoftOf(dark)
    fun controlRule(color: Color = border): Color = AppColors.controlRule(color)
    fun meaning(color: Color): Color = AppColors.meaning(color)

    // ---- more older names → mapped palette ----
    val text: Color get() = palette.ink
    val head: Color get() = palette.ink
    val onSurface: Color get() = palette.ink
    val ink2: Color get() = palette.muted
    val inkDim: Color get() = palette.muted
    val mute: Color get() = palette.muted
    val subtle: Color get() = palette.muted
    val faint: Color get() = palette.muted.copy(alpha = 0.6f)
    val line: Color get() = palette.border
    val well: Color get() = palette.raise
    val surfaceAlt: Color get() = palette.raise
    val good: Color get() = palette.green
    val ok: Color get() = palette.green
    val greenText: Color get() = palette.green
    val bad: Color get() = palette.red
    val err: Color get() = palette.red
    val terra: Color get() = palette.redText
    val orange: Color get() = palette.yellow
    val delta: Color get() = palette.blue
    val accentInk: Color get() = palette.blueText
    val primary: Color get() = palette.blue
    val negative: Color get() = palette.red
    /** White at 70% alpha, for secondary text on blue or dark media. */
    val onBlueMute: Color get() = Color.White.copy(alpha = 0.7f)
    val white: Color get() = Color.White
}

/** Colours of controls drawn over the accent or media (the story viewer's header). */
class Tokens {
    /** A control's fill: white at 12% over the backdrop. */
    val field: Color get() = C.onBlue.copy(alpha = 0.12f)
}

val LocalTokens = androidx.compose.runtime.staticCompositionLocalOf { Tokens() }
