/*
 * Shows one small button per wish category in a flow row, marks the button equal to category as
 * selected and reports clicks through onCategory.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import app.renvatia.ui.kit.SmallButton

private class SharedWishCategoryButtons(
    private val onCategory: (String) -> Unit,
    private val category: String,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        // The empty string is a real option here; clicking it passes "" to onCategory.
        listOf("", "trip", "food", "product", "activity").forEach { method ->
            SmallButton(
                wishCategory(method),
                { onCategory(method) },
                selected = category == method,
            )
        }
    }
}
