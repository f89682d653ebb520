/*
 * Renders one row for each kind in DOC_KINDS, in list order, with labels from docKindLabel. The
 * chosen kind goes into caller-owned state.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.kit.ListRow

/**
 * One row per document kind. Picking a row records the kind, closes the add-doc sheet
 * and opens the document picker for images and PDFs.
 */
@Composable
internal fun ColumnScope.DocKindsPicker(
    pickDocs: ManagedActivityResultLauncher<Array<String>, *>,
    docKind: MutableState<String>,
    addDocState: MutableState<Boolean>,
) {
    for (kind in DOC_KINDS) {
        // The kind is stored before the picker launches, so it is already set by the time the
        // chosen documents come back.
        ListRow(
            docKindLabel(kind),
            onClick = {
                docKind.value = kind
                addDocState.value = false
                pickDocs.launch(arrayOf("image/*", "application/pdf"))
            },
        )
    }
}
