/*
 * Renders the fixed "−15" label colored with C.onBlue, callable only inside a Row scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.MinusFifteenLabel() {
    // `−15` uses a typographic minus, not a hyphen.
    Text("−15", color = C.onBlue)
}
