/*
 * Wraps AppearanceSection in a padded box. When a language is picked, it pushes the stored locale
 * tag to the account on a background coroutine and calls onLocaleChanged straight away so the
 * caller can redraw.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Locale picker.
@Composable
internal fun ColumnScope.LocaleSection(context: Context, onLocaleChanged: () -> Unit) {
        Box(
            modifier = Modifier.padding(S.md),
            contentAlignment = Alignment.TopStart,
        ) {
            AppearanceSection(onLocaleChanged = {
                // Sync the chosen language to the account in the background,
                // then re-render with it.
                val tag = AppPrefs.locale
                if (tag.isNotBlank()) {
                    // The launch is fire-and-forget on Dispatchers.IO, in a new scope not tied to
                    // the composition. So onLocaleChanged below runs without waiting for the push,
                    // and a blank tag is never sent.
                    CoroutineScope(Dispatchers.IO).launch { RenvaTiaAuth.pushLocale(context, tag) }
                }
                onLocaleChanged()
            })
        }
    }
