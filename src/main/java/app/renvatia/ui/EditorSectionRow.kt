/*
 * Draws one section's action row with an add-article link and a delete mark. Tapping add sets the
 * shared editing pair to this section with a null article. Tapping delete runs
 * LifeApi.deleteSection in the given scope, then either drops the section from the shared list or
 * stores the failure message.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

private class EditorSectionRow(
    private val section: LifeApi.Section,
    private val scope: CoroutineScope,
    private val context: Context,
    private val editingArticle: MutableState<Pair<LifeApi.Section?, LifeApi.Article?>>,
    private val sections: MutableState<List<LifeApi.Section>>,
    private val error: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalAlignment = Alignment.Top,
        ) {
            val sec = this@EditorSectionRow.section
            // Keying remember on the section keeps the same click lambda across recompositions
            // until the section changes, and the explicit Unit makes the lambda's result type
            // Unit.
            val onAddArticle = remember(sec) {
                { editingArticle.value = sec to null; Unit }
            }
            Text(
                "+ " + stringResource(R.string.mobile_lfArticleAdd),
                style = Txt.xs, color = C.blueText,
                modifier = Modifier.clickable(onClick = onAddArticle).padding(S.xs),
            )
            val onDelete = remember(scope, context, sec) {
                {
                    // launch returns at once, so the click does not wait for the request. If scope
                    // is cancelled mid-request, the rethrown CancellationException means neither
                    // the list nor the error state is touched.
                    scope.launch {
                        runCatching { LifeApi.deleteSection(context, sec.id) }
                            // Cancellation is propagated instead of being reported as an error.
                            .onFailure { if (it is CancellationException) throw it }
                            .onSuccess {
                                // Filters the list value read when the request finishes, not the
                                // one seen at the click, so sections added in the meantime are
                                // kept. An id that is already gone leaves the list unchanged.
                                sections.value = sections.value.filterNot { s -> s.id == sec.id }
                            }
                            .onFailure { error.value = it.message }
                    }
                    Unit
                }
            }
            Text(
                "✕", style = Txt.sm, color = C.redText,
                modifier = Modifier.clickable(onClick = onDelete).padding(S.xs),
            )
        }
    }
}
