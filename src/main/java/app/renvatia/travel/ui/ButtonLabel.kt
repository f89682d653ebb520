/*
 * A small body-text label that can only be called inside a RowScope, such as a button's content
 * slot.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ButtonLabel(label: String) {
    Text(label, style = MaterialTheme.typography.bodySmall)
}
