/*
 * Renders ReceiversCard alone, the same body as AccountReceiversSection.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.ReceiversSection() {
    ReceiversCard()
}
