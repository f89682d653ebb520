/*
 * Renders the add-file bottom sheet as a column of four rows. Each tap first closes the sheet by
 * clearing addOpen, then either sets another shared flag (gallery or new-folder dialog) or starts
 * a system picker through a launcher the caller registered. The caller owns all three flags and
 * both launchers, so picker results are handled outside this class.
 */
package app.renvatia.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ListRow

/** The bottom sheet: add-file options. */
internal class FilesScreenSheet(
    private val pickDocs: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val pickTree: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val addOpen: MutableState<Boolean>,
    private val galleryOpen: MutableState<Boolean>,
    private val newFolderOpen: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        Column(
            Modifier.padding(bottom = S.xl),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            // Photos open the in-app gallery through a flag instead of starting a system picker.
            ListRow(stringResource(R.string.mobile_filesUploadPhotos), subtitle = stringResource(R.string.mobile_filesWithLocation),
                onClick = {
                    addOpen.value = false; galleryOpen.value = true
                })
            ListRow(stringResource(R.string.mobile_filesUploadFiles), onClick = {
                addOpen.value = false; pickDocs.launch(arrayOf("*/*"))
            })
            ListRow(stringResource(R.string.mobile_filesUploadFolder), onClick = {
                addOpen.value = false; pickTree.launch(null)
            })
            ListRow(stringResource(R.string.mobile_filesNewFolder), onClick = {
                addOpen.value = false; newFolderOpen.value = true
            })
        }
    }
}
