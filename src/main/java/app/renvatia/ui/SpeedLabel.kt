/*
 * Row content showing a speed with a trailing ×.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class SpeedLabel(private val speed: Float) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Float formatting keeps the decimal, so 1f shows "1.0×".
        Text("${speed}×")
    }
}
