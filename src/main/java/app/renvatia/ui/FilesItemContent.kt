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
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ListRow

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

/*
 * Draws one folder row in a lazy grid for the folder that items holds at the given index. The row
 * shows the folder name above a line of its file and folder counts, inside a bordered surface. A
 * tap and a long press each pass the folder and the caller's shared states to an action object.
 * Those actions and the rest of the screen therefore read and write the same values.
 */
/** Grid cell for one folder: its name and its file and folder counts. */
internal class FilesItemContent(
    private val items: List<DriveApi.Folder>,
    private val openFolder: MutableState<String?>,
    private val place: MutableState<String?>,
    private val folderId: MutableState<String?>,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        val f = items[index]
        val name = f.name
        // Both counts go in as strings and are joined with " · ", so counts 3 and 2 fill the two
        // phrases with "3" and "2".
        val sub = stringResource(R.string.mobile_filesCountFiles, "${f.files}") + " · " +
            stringResource(R.string.mobile_filesCountFolders, "${f.folders}")
        ListRow(
            name,
            Modifier
                .clip(Radii.lg)
                .background(C.surface, RectangleShape)
                .border(1.dp, C.border, Radii.lg)
                .combinedClickable(
                    onClick = remember(f) { FolderClickAction(f, openFolder) },
                    onLongClick = remember(f) {
                        // Keying remember on f keeps each action across recompositions until a
                        // different folder sits at this index.
                        FolderLongClickAction(f, place, openFolder, folderId)
                    },
                ),
            `ComposableSingletons$FilesScreenKt`.lambda_1,
            sub,
        )
    }
}
