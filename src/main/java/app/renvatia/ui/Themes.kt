/*
 * Defines the four app themes, each an AppTheme pairing a palette with a ThemeStyle, and resolves
 * a stored id to one of them. byId searches every theme. forContext searches only the themes whose
 * optional readyFlag boolean resource is true. Both return Classic when nothing matches, including
 * for a null id.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.core.design.R

/**
 * The theme catalog.
 */
object Themes {
    /**
     * Game is the only theme with isDark false, paired with lightPalette.
     */
    val Game = AppTheme(
        id = "game",
        palette = LightPalette,
        style = ThemeStyle(terminal = false, art3d = true),
        isDark = false,
        artPrefix = "game",
    )

    val Terminal = AppTheme(
        id = "terminal",
        palette = terminalPalette,
        style = ThemeStyle(terminal = true, art3d = false, artPrefix = "term", artTinted = true, widgetBurstFamily = "terminal"),
        isDark = true,
        artPrefix = "terminal",
    )

    /**
     * Jojo is the only theme with a readyFlag, so it is the only one that available can leave out.
     */
    val Jojo = AppTheme(
        id = "jojo",
        palette = jojoPalette,
        style = ThemeStyle(
            terminal = false,
            art3d = true,
            artPrefix = "jojo",
            lipScale = 0.5f,
            containWideArt = true,
            wallpaperOpacity = 0.4f,
            themedMapTraveller = true,
            widgetBurstFamily = "jojo",
        ),
        isDark = true,
        artPrefix = "jojo",
        readyFlag = R.bool.theme_jojo_ready,
    )

    val Classic = AppTheme(
        id = "classic",
        palette = DarkPalette,
        style = ThemeStyle(
            terminal = false,
            art3d = false,
            artPrefix = "none",
            flat = true,
            sectionColors = true,
            standardIcons = true,
        ),
        isDark = true,
        artPrefix = "classic",
    )

    /**
     * The lookups and available follow this list order, and byId takes the first match, so ids
     * must stay unique.
     */
    val all: List<AppTheme> = listOf(Classic, Game, Jojo, Terminal)
    val default: AppTheme get() = Classic

    /** Themes whose ready flag resolves true; themes without a flag are always available. */
    fun available(context: Context): List<AppTheme> = all.filter { theme ->
        theme.readyFlag?.let { context.resources.getBoolean(it) } ?: true
    }

    /**
     * Unknown or null ids fall back to [Classic].
     */
    fun byId(id: String?): AppTheme = all.firstOrNull { it.id == id } ?: default

    /** Resolve only among [available] themes, falling back to [Classic]. */
    fun forContext(id: String?, context: Context): AppTheme = available(context).firstOrNull { it.id == id } ?: default
}

/** The string that names this theme in the settings, chosen by its [AppTheme.labelKey]. */
fun AppTheme.themeLabel(): Int = when (labelKey) {
    "terminal" -> R.string.theme_terminal
    "jojo" -> R.string.theme_jojo
    "classic" -> R.string.theme_classic
    else -> R.string.theme_game
}
