/*
 * Copies the configuration, edits its locale and applies it to a wrapper that keeps the original
 * theme.
 */
package app.renvatia.ui

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import java.util.Locale

/** A themed context for pickers: English becomes en-GB, and the calendar is always Gregorian. */
fun pickerContext(ctx: Context): Context {
    // Copying leaves ctx's own configuration untouched.
    val cfg = Configuration(ctx.resources.configuration)
    var loc = cfg.locales[0] ?: Locale.getDefault()
    // For example, en-US becomes en-GB, while other languages keep their region.
    if (loc.language == "en") loc = Locale("en", "GB")
    cfg.setLocale(Locale.Builder().setLocale(loc).setUnicodeLocaleKeyword("ca", "gregory").build())
    val wrapped = ContextThemeWrapper(ctx, ctx.theme)
    wrapped.applyOverrideConfiguration(cfg)
    return wrapped
}
