package app.renvatia.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Lets the app draw edge-to-edge behind the status / navigation bars, and sets bar-icon contrast
 * from the app's current theme: [dark] = light bar icons. Re-applied whenever [dark] changes.
 */
@Composable
fun SystemBars(dark: Boolean) {
    val view = LocalView.current
    // Layout previews have no Activity window to change.
    if (view.isInEditMode) return
    val apply = remember(dark, view) {
        {
            (view.context as? Activity)?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val controller = WindowCompat.getInsetsController(window, view)
                // A light bar appearance means dark icons, so a dark theme turns it off.
                controller.isAppearanceLightStatusBars = !dark
                controller.isAppearanceLightNavigationBars = !dark
            }
            // Makes the lambda return Unit instead of the let result.
            Unit
        }
    }
    SideEffect { apply() }
}
