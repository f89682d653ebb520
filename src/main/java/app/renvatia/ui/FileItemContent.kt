/*
 * Renders the file at index i as a tile or row, chosen by the shared grid flag, and wires its
 * clicks to shared state. A long press toggles the file's id in the selection set. A tap does the
 * same while any selection exists; otherwise it sets this file as the one to open.
 */
package app.renvatia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.net.DriveApi

/** The Compose-magic `FilesScreen` lambda parameters, as named classes. */
@OptIn(ExperimentalFoundationApi::class)
internal class FileItemContent(
    private val items: List<DriveApi.File>,
    private val selected: MutableState<Set<String>>,
    private val openFile: MutableState<DriveApi.File?>,
    private val grid: MutableState<Boolean>,
) : @Composable ((LazyGridItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(
        `$this$items`: LazyGridItemScope,
        i: Int,
    ) {
        val f = items[i]
        val on = f.id in selected.value
        val open = openFile
        val mod = Modifier.combinedClickable(
            onLongClick = { selected.value = if (on) selected.value - f.id else selected.value + f.id },
            onClick = {
                if (selected.value.isNotEmpty()) {
                    // While anything is selected, taps toggle instead of opening: with {a}
                    // selected, tapping b gives {a, b}.
                    selected.value = if (on) selected.value - f.id else selected.value + f.id
                } else open.value = f
            },
        )
        if (grid.value) FileTile(f, on, mod) else FileRow(f, on, mod)
    }
}
