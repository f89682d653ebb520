/*
 * Resets the sheet state, collapsing it and dropping the drag offset, but only when the panel is
 * closed; otherwise both values are left untouched.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Collapses the map sheet and drops any drag offset once the panel is closed. */
internal fun resetNativeTripSheet(
    panelOpen: Boolean,
    sheetFull: MutableState<Boolean>,
    sheetDrag: MutableState<Float?>,
) {
    if (!panelOpen) {
        sheetFull.value = false
        sheetDrag.value = null
    }
}
