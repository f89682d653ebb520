/*
 * Holds the app's preferences as process-wide Compose state backed by a single SharedPreferences
 * file. wrap reads the saved locale directly from storage at context attach, before any state is
 * loaded. load then fills the theme, locale, accent, launcher icon and lock delay from storage.
 * Each setter updates the in-memory state and writes the value with apply(), which saves
 * asynchronously.
 */
package app.renvatia.ui

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

/** App-level preferences: theme, language, accent and lock delay, stored in
 *  SharedPreferences. */
object AppPrefs {
    /**
     * Every read and write, including wrap's early read, must use this same file name, or saved
     * values are lost between them.
     */
    private const val FILE = "app_prefs"
    /**
     * Written only as "System" by setTheme(ThemeMode.System) and removed by setTheme(AppTheme);
     * legacy "Light"/"Dark" values are only read by load, for migration.
     */
    private const val KEY_THEME = "theme_mode" // "System" follows the device; legacy: "Light"/"Dark" — migrated
    private const val KEY_APP_THEME = "app_theme" // AppTheme id
    private const val KEY_LOCALE = "locale"   // "" = system default
    private const val KEY_ACCENT = "accent"   // accent key
    private const val KEY_LOCK_AFTER = "lock_after" // LockAfter.name

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same theme is set
     * again.
     */
    private var _theme by mutableStateOf(Themes.default, neverEqualPolicy())
    /** The active theme. Compose reads this as state; set via [setTheme]/[load]. */
    val theme: AppTheme get() = _theme

    /** True while the theme follows the device's dark/light setting. */
    private var _system by mutableStateOf(false)

    /** System when following the device, else Light/Dark derived from the active theme's palette. */
    val themeMode: ThemeMode
        get() = if (_system) ThemeMode.System else if (_theme.palette.isDark) ThemeMode.Dark else ThemeMode.Light

    /** The chosen accent's key, or "blue" when none is set. */
    val accentKey: String get() = AppColors.accentChoice?.key ?: "blue"

    /**
     * Stays "" until load runs; wrap does not depend on it because it reads storage itself.
     */
    private var _locale by mutableStateOf("", neverEqualPolicy())
    private var _launcherIcon by mutableStateOf(LauncherIcon.White, neverEqualPolicy())

    /** The active launcher-icon variant (reacts to theme changes). */
    val launcherIcon: LauncherIcon get() = _launcherIcon
    /** "" = system default, else a BCP-47 language tag (e.g. "th"). */
    val locale: String get() = _locale

    /** Supported app language tags. */
    val LOCALES = listOf("en", "th", "zh", "ja", "ru", "de")

    /** Apply the saved locale to a base context at attach time, so the app speaks
     *  the chosen language before any screen renders. */
    fun wrap(base: Context): Context {
        // takeIf turns a stored "" into null, so the elvis returns base untouched and no locale
        // override is applied.
        val tag = base.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_LOCALE, "") ?.takeIf { it.isNotEmpty() }
            ?: return base
        val loc = java.util.Locale.forLanguageTag(tag)
        // Changes the JVM-wide default too, so locale-aware formatting outside Android resources
        // follows the chosen language.
        java.util.Locale.setDefault(loc)
        // Copies the configuration so base's own resources are not mutated.
        val config = Configuration(base.resources.configuration)
        config.setLocale(loc)
        return base.createConfigurationContext(config)
    }

    /** Read the saved theme, locale, accent and lock delay at startup. */
    fun load(context: Context) {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

        // Theme: System follows the device now; else new app_theme wins; else migrate the legacy
        // Dark/Light toggle (Dark→Terminal, otherwise Default).
        _system = prefs.getString(KEY_THEME, null) == ThemeMode.System.name
        _theme = if (_system) systemTheme(context) else prefs.getString(KEY_APP_THEME, null)?.let { Themes.forContext(it, context) }
            ?: when (prefs.getString(KEY_THEME, null)) {
                "Dark" -> Themes.Terminal
                else -> Themes.default
            }
        AppColors.theme = _theme

        _locale = prefs.getString(KEY_LOCALE, "") ?: ""

        AppColors.accentChoice = Accents.byKey(prefs.getString(KEY_ACCENT, null))
        // Reconcile the launcher alias with the saved theme — best-effort, never
        // let a PackageManager hiccup block app startup.
        try {
            // Only the icon switch is guarded; current() below still runs if it throws.
            LauncherIcons.select(context, LauncherIcons.forTheme(_theme))
        } catch (_: Throwable) { /* icon reconcile is non-critical */ }
        // Reads back the alias actually in effect rather than assuming select succeeded.
        _launcherIcon = LauncherIcons.current(context)

        // Lock delay — applied to AppLock; unknown or missing values mean Leave.
        val lockAfter = prefs.getString(KEY_LOCK_AFTER, null)
            ?.let { name -> LockAfter.entries.firstOrNull { it.name == name } }
            ?: LockAfter.Leave
        // A stored name matching no entry, for example one that has since been removed, resolves
        // to Leave.
        AppLock.lockAfter = lockAfter
    }

    /** Seed the language from an account-level tag — only when the user hasn't
     *  chosen one locally and the tag is supported. */
    fun seedLocaleFromAccount(context: Context, accountTag: String?) {
        // Must run after load, because before it _locale is still "" and the account tag would
        // override a locally saved choice.
        if (_locale.isEmpty() && accountTag != null && accountTag in LOCALES) setLocale(context, accountTag)
    }

    fun setAccent(context: Context, key: String) {
        AppColors.accentChoice = Accents.byKey(key)
        // The key is stored exactly as given, whatever byKey returns, and load resolves it again.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_ACCENT, key).apply()
    }

    fun setLockAfter(context: Context, value: LockAfter) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_LOCK_AFTER, value.name).apply()
        AppLock.lockAfter = value
    }

    /** Apply + persist; unsupported tags fall back to the system default. */
    fun setLocale(context: Context, tag: String) {
        // For example, "fr" is stored as "", meaning system default. The Context configuration
        // only changes when wrap runs again.
        _locale = if (tag in LOCALES) tag else ""
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_LOCALE, _locale).apply()
    }

    /** Apply + persist a theme and switch the launcher icon to match. */
    fun setTheme(context: Context, picked: AppTheme) {
        // Flip the launcher icon first so it tracks the picked theme.
        LauncherIcons.select(context, LauncherIcons.forTheme(picked))
        // select runs first without a guard, so if it throws, the theme is neither applied nor
        // persisted.
        _theme = picked
        AppColors.theme = picked
        _launcherIcon = LauncherIcons.current(context)
        _system = false
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_APP_THEME, picked.id).remove(KEY_THEME).apply()
    }

    /** Maps a ThemeMode to a theme: Terminal (Dark), Game (Light), or whichever of them matches
     *  the device (System), which load re-resolves whenever the activity is (re)created. */
    fun setTheme(context: Context, mode: ThemeMode) {
        // Light maps to Game, not to Default, unlike the legacy migration in load.
        setTheme(context, when (mode) { ThemeMode.Dark -> Themes.Terminal; ThemeMode.System -> systemTheme(context); else -> Themes.Game })
        if (mode == ThemeMode.System) {
            _system = true
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_THEME, mode.name).apply()
        }
    }

    /** Terminal when the device is in dark mode, else Game — the Dark/Light mapping above. */
    private fun systemTheme(context: Context): AppTheme =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) Themes.Terminal else Themes.Game
}
