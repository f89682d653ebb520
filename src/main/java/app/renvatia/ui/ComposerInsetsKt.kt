/*
 * Computes the composer's horizontal padding in dp. The composable tracks the larger bottom
 * display-corner radius of the host view and refreshes it on every global layout. It passes that
 * radius, the screen density and a keyboard-derived flag into the pure function, where the flag
 * chooses between a fixed 16 and a scaled value.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime

/** Composer horizontal padding that stays within the bubble curve of the device's current window corners. */
fun composerSidePadding(widthPx: Int, density: Float, hasBottomNav: Boolean): Float {
    // When the flag is false the result is always 16, whatever the pixel value.
    if (!hasBottomNav) return 16f
    val widthDp = widthPx.toFloat() / density
    // Example: 120 px at density 2 is 60 dp, times 0.45 is 27; 40 px gives 9, which is raised to
    // 16.
    return (widthDp * 0.45f).coerceIn(16f, 32f)
}

private fun updateSidePadding(view: android.view.View, radiusPx: androidx.compose.runtime.MutableIntState) {
    // Largest radius of the bottom display corners.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        // Missing insets or a missing rounded corner count as a radius of zero.
        val rBottomLeft = view.rootWindowInsets?.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_LEFT)?.radius ?: 0
        val rBottomRight = view.rootWindowInsets?.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius ?: 0
        radiusPx.intValue = maxOf(rBottomLeft, rBottomRight)
    } else {
        radiusPx.intValue = 0
    }
}

@androidx.compose.runtime.Composable
fun composerSidePadding(hasBottomNav: Boolean): Float {
    val view = androidx.compose.ui.platform.LocalView.current
    val density = androidx.compose.ui.platform.LocalDensity.current
    // Keyed on view, so a new host view starts again from zero.
    val radiusPx = androidx.compose.runtime.remember(view) { androidx.compose.runtime.mutableIntStateOf(0) }
    
    // The first call fills the radius before any layout pass; on dispose the listener is removed
    // only while the observer is still alive.
    androidx.compose.runtime.DisposableEffect(view) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            updateSidePadding(view, radiusPx)
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Initial update
        updateSidePadding(view, radiusPx)
        onDispose {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }
    
    val stableVisualRight = if (!hasBottomNav) {
        // The flag is true only while the keyboard inset is zero; with a bottom nav it is always
        // false, so the result is then 16.
        WindowInsets.ime.getBottom(density) == 0
    } else {
        false
    }
    return composerSidePadding(radiusPx.intValue, density.density, stableVisualRight)
}
