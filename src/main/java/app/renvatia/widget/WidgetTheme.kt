/*
 * Holds the theme that widget renderers share, so they all read one palette and one background
 * drawable. Until load runs, the default theme and default ground apply. load picks the theme from
 * stored preferences and then resolves its background drawable by name.
 */
package app.renvatia.widget

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.FixedColorProvider
import app.renvatia.runtime.R
import app.renvatia.ui.AppTheme
import app.renvatia.ui.Palette
import app.renvatia.ui.Themes

/**
 * Resolved theme shared by every widget renderer.
 */
object WidgetTheme {
    var appTheme: AppTheme = Themes.default
        private set
    var ground: Int = R.drawable.widget_today_ground
        private set
    val current: Palette get() = appTheme.palette
    val flat: Boolean get() = appTheme.style.flat
    val showArtwork: Boolean get() = !flat
    val showMusicBurst: Boolean get() = !flat
    fun color(pick: (Palette) -> Color): ColorProvider = FixedColorProvider(pick(current))

    fun load(ctx: Context) {
        val stored = ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // An unset or unrecognised theme falls back to the older theme_mode key: "Dark" picks
        // terminal, and anything else picks the default.
        val theme = stored.getString("app_theme", null)?.let { Themes.forContext(it, ctx) }
            ?: if (stored.getString("theme_mode", null) == "Dark") Themes.Terminal else Themes.default
        appTheme = theme
        // The default art is untagged; other art prefixes map to
        // `widget_today_ground_<prefix>` in the drawable dir.
        val name = when (theme.style.artPrefix) {
            "game" -> "widget_today_ground"
            "term" -> "widget_today_ground_terminal"
            else -> "widget_today_ground_${theme.style.artPrefix}"
        }
        @Suppress("DiscouragedApi")
        val res = ctx.resources.getIdentifier(name, "drawable", ctx.packageName)
        // getIdentifier returns 0 when no drawable has that name, so the untagged default art is
        // used.
        ground = res.takeIf { it != 0 } ?: R.drawable.widget_today_ground
    }
}
