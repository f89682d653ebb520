/*
 * Draws an up-arrow glyph as a fixed literal colored with C.muted, callable only within a Row
 * scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.UpArrowLabel() {
    Text("↑", color = C.muted)
}
