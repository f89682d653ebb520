package app.renvatia.ui

/** A theme: palette + style + accent policy. */
class AppTheme(
    val id: String,
    val palette: Palette,
    val style: ThemeStyle,
    /** Whether the theme ignores the user's accent choice. */
    val fixedAccent: Boolean,
    val labelKey: String,
    /** Optional variant flag; null when unset. */
    val readyFlag: Int? = null,
)
