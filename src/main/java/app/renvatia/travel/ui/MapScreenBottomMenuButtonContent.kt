/*
 * Draws the label for the bottom-menu navigation toggle, with the icon, text and colour all picked
 * from one flag. Being a RowScope extension, it can only be called where a Row scope is the
 * receiver, such as a Material Button's content lambda.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the navigate / stop-navigation button in the bottom menu panel.
@Composable
internal fun RowScope.MapScreenBottomMenuButtonContent(isNavigating: Boolean) {
    // One colour feeds both icon and text, so they change together with the navigating state.
    val contentColor = if (isNavigating) {
        MaterialTheme.colorScheme.onError
    } else {
        MaterialTheme.colorScheme.onPrimary
    }
    Icon(
        imageVector = if (isNavigating) Icons.Default.Close else Icons.Default.Navigation,
        contentDescription = null,
        tint = contentColor,
    )
    // A fixed 8 dp gap keeps the icon off the label.
    Spacer(Modifier.width(8.dp))
    Text(
        text = if (isNavigating) "Stop navigation" else "Navigate",
        color = contentColor,
        style = MaterialTheme.typography.titleMedium,
    )
}
