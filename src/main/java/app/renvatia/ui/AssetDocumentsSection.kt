/*
 * Renders one row per document of an asset inside a caller's column, with a muted placeholder when
 * there are none. Each row opens its document on tap, and each row's ✕ builds a delete action for
 * that document. Both handlers are passed the shared scope, the context and the caller-owned error
 * state; the tap also gets viewingDoc and the ✕ also gets onChanged. The section keeps no state of
 * its own.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

/** Lists an asset's documents: tap a row to open it, "✕" to remove it. */
private class AssetDocumentsSection(
    private val asset: ThingsApi.Asset,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onChanged: () -> Unit,
    private val error: MutableState<String?>,
    private val viewingDoc: MutableState<ThingsApi.AssetDocument?>,
) {
    /**
     * Rows follow the order of asset.documents, with no sorting or filtering.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // A blank document name gives a null sub, so that row shows only the kind label.
        asset.documents.forEach { doc ->
            ListRow(
                label = docKindLabel(doc.kind),
                sub = doc.name.takeIf(String::isNotBlank),
                leading = documentLeadingContent(doc),
                trailing = {
                    Text(
                        "✕",
                        modifier =
                            Modifier
                                .clickable {
                                    // The ✕ tap builds a fresh delete action for this document and
                                    // hands it to assetDetailAct together with the shared scope,
                                    // onChanged callback and error state.
                                    assetDetailAct(
                                        scope,
                                        onChanged,
                                        error,
                                        deleteDocumentAction(context, asset, doc),
                                    )
                                }
                                .padding(S.xs),
                        color = C.muted,
                        style = Txt.sm,
                    )
                },
                onClick = { assetDetailOpenDoc(scope, context, viewingDoc, error, doc) },
            )
        }
        // Documents with blank names still count here, so the placeholder appears only when the
        // list is truly empty.
        if (asset.documents.isEmpty()) Text(
            stringResource(R.string.common_nothingYet),
            modifier = Modifier.padding(S.md),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
