package app.renvatia.ui

/** A theme: palette + style + accent policy. */
class AppTheme(
    val id: String,
    val palette: Palette,
    val style: ThemeStyle,
    val isDark: Boolean,
    /** Prefix of the theme's art resources. */
    val artPrefix: String,
    /** Optional variant flag; null when unset. */
    val readyFlag: Int? = null,
    /** Whether the theme ignores the user's accent choice. */
    val fixedAccent: Boolean = false,
    val labelKey: String = id,
) {
    companion object {
        /** The monospace family for figures. */
        val mono get() = Fonts.mono
    }
}
