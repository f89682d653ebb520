/*
 * Stacks SecurityCard and then ApiKeysCard in the caller's column.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.SecuritySection() {
    SecurityCard()
    ApiKeysCard()
}
