/*
 * Renders one file of the files screen as a lazy grid item. It wires the item's clicks to the
 * shared selection, inspection and open-file states, and picks a tile or a row from the grid flag.
 */
package app.renvatia.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.renvatia.net.DriveApi

/**
 * A single row (list) or tile (grid). Long-press toggles selection; tap toggles it
 * while files are selected, otherwise inspects the file in the side preview or opens it.
 */
@Composable
internal fun FilesItemContent(
    scope: LazyGridItemScope,
    index: Int,
    items: List<DriveApi.File>,
    inspectedId: MutableState<String?>,
    selected: MutableState<Set<String>>,
    sidePreview: MutableState<Boolean>,
    openFile: MutableState<DriveApi.File?>,
    grid: MutableState<Boolean>,
) {
    // index must lie within items, or this lookup throws.
    val f = items[index]
    val on = selected.value.contains(f.id)
    // Keyed on on and f, so the toggle is rebuilt whenever this file's selection flips. For
    // example, with selected {a} and f.id a, on is true and a long press leaves an empty set.
    val onLongClick = remember(on, f) {
        {
            selected.value =
                if (on) selected.value - f.id else selected.value + f.id
        }
    }
    // Any non-empty selection puts the screen in selection mode, so a tap toggles even when side
    // preview is on.
    val onClick = remember(on, f, inspectedId) {
        {
            if (selected.value.isNotEmpty()) {
                selected.value =
                    if (on) selected.value - f.id else selected.value + f.id
            } else if (sidePreview.value) {
                inspectedId.value = f.id
            } else {
                openFile.value = f
            }
        }
    }
    // Both layouts get the same modifier, so tiles and rows handle clicks the same way.
    val mod = Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)
    if (grid.value) {
        FileTile(f, on, mod)
    } else {
        FileRow(f, on, mod)
    }
}
