/*
 * Shows a read-only, scrollable preview of an entry built from two shared states. A blank title
 * falls back to the supplied previewLabel. The body shows either a placeholder string or the body
 * text handed to Markdown. Because title and body are read as MutableState values during
 * composition, edits made to either state elsewhere recompose this preview.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.renvatia.core.design.R
import kotlin.text.isBlank

private class EditorPreviewContent(
    private val title: MutableState<String>,
    private val previewLabel: String,
    private val body: MutableState<TextFieldValue>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(S.md),
            verticalArrangement = Arrangement.spacedBy(S.md),
        ) {
            Text(
                title.value.ifBlank { previewLabel },
                style = Txt.h3, color = C.ink,
            )
            // A body that holds only spaces or newlines counts as empty, so it gets the
            // placeholder instead of an empty Markdown block.
            if (body.value.text.isBlank()) {
                Text(
                    stringResource(R.string.year_nothingWritten),
                    style = Txt.sm, color = C.muted,
                )
            } else {
                Markdown(body.value.text, Modifier.fillMaxWidth())
            }
        }
    }
}
