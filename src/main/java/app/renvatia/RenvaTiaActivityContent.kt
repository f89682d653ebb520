/*
 * A callable composable holding the activity's root UI. It reads the current theme id, styles the
 * system bars by whether the theme is dark, and stacks the overlay over MainScreen in a full-size
 * box.
 */
package app.renvatia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.C
import app.renvatia.ui.SystemBars
import app.renvatia.ui.kit.CelebrateOverlay

/** Root content: refreshes app data when the theme changes, styles the system
 *  bars and hosts the main screen with the celebration overlay on top. */
internal class RenvaTiaActivityContent(private val activity: RenvaTiaActivity) {
    @Composable
    operator fun invoke() {
        val themeId = AppPrefs.theme.id
        // Keyed on the theme id, so data is refreshed on first composition and again each time the
        // theme changes, not on every recomposition.
        LaunchedEffect(themeId) {
            activity.onAppDataChanged()
        }
        SystemBars(C.isDark)

        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            activity.MainScreen()
            // Drawn above the main screen.
            CelebrateOverlay()
        }
    }
}
