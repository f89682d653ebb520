/*
 * Wraps a search field's inner content in a full-width box, layering a one-line placeholder
 * beneath it. Reading the shared query state inside the composable makes the placeholder appear or
 * vanish on recomposition as the text changes.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import app.renvatia.core.design.R

/** Decorates the search field: shows the placeholder while the query is empty, then the field itself. */
internal class SearchPlaceholderSlot(private val query: MutableState<String>) {
    @Composable
    operator fun invoke(inner: @Composable () -> Unit) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // The placeholder is drawn before inner() so the field paints over it. A single line
            // with ellipsis stops a long placeholder from growing the box.
            if (query.value.isEmpty()) Text(stringResource(R.string.plans_searchPlace), color = C.muted, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Txt.sm)
            inner()
        }
    }
}
