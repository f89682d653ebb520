package app.renvatia

import androidx.compose.runtime.Composable

import app.renvatia.ui.C
import app.renvatia.ui.SystemBars

/**
 * Content set in onCreate: system bars and the main screen.
 */
internal class OnCreateContent(
    private val activity: RenvaTiaActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dark flag is read on each composition and passed to the system bars.
        val dark = C.isDark
        SystemBars(dark)
        activity.MainScreen()
    }
}
