/*
 * Draws one folder row in a lazy grid for the folder that items holds at the given index. The row
 * shows the folder name above a line of its file and folder counts, inside a bordered surface. A
 * tap and a long press each pass the folder and the caller's shared states to an action object.
 * Those actions and the rest of the screen therefore read and write the same values.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow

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
