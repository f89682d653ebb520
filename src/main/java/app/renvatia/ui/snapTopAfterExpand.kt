/*
 * Corrects the panel's top offset after the expanded flag changes.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal fun snapTopAfterExpand(rest: Float, expanded: MutableState<Boolean>, top: MutableFloatState) {
    // Collapsed sets top to rest. Expanded with top -3 clamps it to 0. Expanded with a
    // non-negative top leaves it unchanged.
    if (!isExpanded(expanded) || topValue(top) < 0f) {
        setTopValue(top, if (!isExpanded(expanded)) rest else 0f)
    }
}
