/*
 * Converts the theme's footer colour tokens from C into packed ARGB ints for android.graphics
 * paints, picking the dark or light set by isDark. Only the light theme supplies a cat tint.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.toArgb

/** ARGB colors for the footer wordmark, taken from the theme tokens. */
internal data class FooterWordmarkStyle(
    val pearl: IntArray,
    val relief: Int,
    val shadow: Int,
    val sheenSoft: Int,
    val sheenPeak: Int,
    val catTint: Int?,
) {
    companion object {
        /**
         * The default reads C.isDark at each call, so the theme is resolved whenever the style
         * is built.
         */
        fun fromTokens(isDark: Boolean = C.isDark): FooterWordmarkStyle =
            FooterWordmarkStyle(
                pearl = C.footerPearlOf(isDark).map { it.toArgb() }.toIntArray(),
                relief = C.footerReliefOf(isDark).toArgb(),
                shadow = C.footerShadowOf(isDark).toArgb(),
                sheenSoft = C.footerSheenSoftOf(isDark).toArgb(),
                sheenPeak = C.footerSheenPeakOf(isDark).toArgb(),
                catTint = if (isDark) null else C.footerCatLight.toArgb(),
            )
    }
}
