/*
 * Renders the fixed "+15" counterpart of the −15 label, also colored with C.onBlue.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.PlusFifteenLabel() {
    Text("+15", color = C.onBlue)
}
