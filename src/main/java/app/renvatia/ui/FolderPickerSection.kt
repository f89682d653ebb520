/*
 * Lists the subfolders of a Drive listing for a folder picker and hides any id in exclude. Tapping
 * a row navigates by writing that folder's id into the shared at state, which the caller observes.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow

/** Folder list of the folder picker; tapping a folder moves into it. */
internal class FolderPickerSection(
    private val listing: DriveApi.Listing?,
    private val exclude: Set<String>,
    private val at: MutableState<String?>,
) {

    @Composable
    fun Content() {
        // A null listing draws nothing, neither rows nor the empty message.
        listing?.folders?.filter { it.id !in exclude }
            ?.forEach { f ->
                ListRow(
                    title = f.name, subtitle = stringResource(R.string.mobile_filesCountFiles, f.files.toString()),
                    onClick = { at.value = f.id },
                )
            }
        // This check uses the unfiltered folders, so no message appears when every folder is
        // excluded.
        if (listing != null && listing.folders.isEmpty()) {
            Text(
                stringResource(R.string.common_nothingYet),
                modifier = Modifier.padding(S.md),
                color = C.muted,
                style = Txt.sm,
            )
        }
    }
}
