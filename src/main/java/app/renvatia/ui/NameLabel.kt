/*
 * Shows the given name as plain text inside a row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.NameLabel(name: String) {
    Text(name)
}
