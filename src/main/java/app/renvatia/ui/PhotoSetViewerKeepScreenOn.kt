/*
 * The effect is keyed on screen, so passing a different View clears the old one's flag before
 * setting the new one.
 */
package app.renvatia.ui

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/** Keeps [screen] on while this is in the composition. */
@Composable
fun PhotoSetViewerKeepScreenOn(screen: View) {
    DisposableEffect(screen) {
        screen.keepScreenOn = true
        onDispose { screen.keepScreenOn = false }
    }
}
