/*
 * Renders ReceiversCard alone inside the caller's column, with no title.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.AccountReceiversSection() {
    ReceiversCard()
}
