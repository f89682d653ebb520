/*
 * Renders the theme and language pickers as two chip rows. Each row shows labels, finds the
 * current selection by looking up the value stored in AppPrefs, and turns a tapped label back into
 * its value before saving it through an AppPrefs setter with the composition's context. Only a
 * language change that differs from the saved locale triggers onLocaleChanged.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

/** Appearance + Language pickers. */
@Composable
fun AppearanceSection(onLocaleChanged: () -> Unit) {
    // Read here in composable scope because the onSelect lambdas run later, outside composition.
    val appCtx = LocalContext.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        SectionLabel(stringResource(R.string.theme_label))
        // Chips take LABELS; map label -> mode (assumes distinct labels).
        val themeOpts = listOf(
            ThemeMode.System to stringResource(R.string.theme_system),
            ThemeMode.Light to stringResource(R.string.theme_light),
            ThemeMode.Dark to stringResource(R.string.theme_dark),
        )
        // first throws if AppPrefs.themeMode matches none of the three options. Tapping "Dark"
        // maps that label back to ThemeMode.Dark before it is saved.
        ChipRow(themeOpts.map { it.second },
            selected = themeOpts.first { it.first == AppPrefs.themeMode }.second,
            onSelect = { sel -> AppPrefs.setTheme(appCtx, themeOpts.first { it.second == sel }.first) })
        Spacer(Modifier.height(14.dp))
        SectionLabel(stringResource(R.string.settings_language))
        // Manual language override. "" (follow system) is not offered as a
        // chip; with no saved locale, English is shown as selected.
        // Chips show native language names, falling back to the code.
        val langLabel = mapOf("en" to "English", "th" to "ไทย", "zh" to "中文",
            "ja" to "日本語", "ru" to "Русский", "de" to "Deutsch")
        // A code without an entry in langLabel is shown as the raw code.
        val langOpts = AppPrefs.LOCALES.map { langLabel[it] ?: it }
        // An empty saved locale counts as "en", and a saved code without a label also shows
        // "English". Tapping "Deutsch" resolves to "de", and tapping the current language does
        // nothing.
        ChipRow(langOpts,
            selected = langLabel[if (AppPrefs.locale.isNotEmpty()) AppPrefs.locale else "en"] ?: "English",
            onSelect = { sel ->
                val code = langLabel.entries.first { it.value == sel }.key
                if (code != AppPrefs.locale) { AppPrefs.setLocale(appCtx, code); onLocaleChanged() }
            })
    }
}
