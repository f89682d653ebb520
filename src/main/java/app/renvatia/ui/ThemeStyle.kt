package app.renvatia.ui

/**
 * The visual treatment a theme implies.
 */
class ThemeStyle(
    val terminal: Boolean,
    val art3d: Boolean,
    val artPrefix: String = "game",
    val artTinted: Boolean = false,
    val lipScale: Float = 1f,
    val containWideArt: Boolean = false,
    val wallpaperOpacity: Float = 1f,
    val themedMapTraveller: Boolean = false,
    val widgetBurstFamily: String = "game",
    val flat: Boolean = false,
    val sectionColors: Boolean = false,
    val standardIcons: Boolean = false,
)
