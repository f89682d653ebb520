/*
 * Renders the body of a book dialog: a title field, an optional cover-swatch row, a paper-type
 * chip row and an optional delete button, stacked with medium spacing. It reads and writes only
 * the three MutableState holders passed in, so the caller owns the values and decides when to
 * commit them, while each tap or keystroke just replaces the held value.
 */
package app.renvatia.pen

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.C
import app.renvatia.ui.PenPalette
import app.renvatia.ui.S
import app.renvatia.ui.TextButton
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.fieldColors

@androidx.compose.runtime.Composable
internal fun BookDialogContent(onDelete: (() -> Unit)?, titleState: androidx.compose.runtime.MutableState<String>, coverState: androidx.compose.runtime.MutableState<String?>, paperState: androidx.compose.runtime.MutableState<Paper>) {
    val pal = PenPalette.current
    Column(verticalArrangement = Arrangement.spacedBy(S.md)) {
        // Input longer than 120 characters is cut rather than rejected, so pasting 150 characters
        // stores the first 120.
        OutlinedTextField(value = titleState.value, onValueChange = { titleState.value = it.take(120) },
            modifier = Modifier.fillMaxWidth(), singleLine = true, textStyle = Txt.body,
            placeholder = { Text(stringResource(R.string.pen_book_title)) }, colors = fieldColors())
        // The cover row appears only for a coloured palette; otherwise coverState keeps whatever
        // value it already had.
        if (pal.coloured) {
            Text(stringResource(R.string.pen_cover), color = C.muted, style = Txt.xs)
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                // A swatch shows as selected when its key equals coverState, so a null cover
                // selects none of them.
                PenPalette.covers.forEach { (key, value) ->
                    Swatch(value, key == coverState.value) { coverState.value = key }
                }
            }
        }
        Text(stringResource(R.string.pen_paper), color = C.muted, style = Txt.xs)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Paper.entries.forEach { p ->
                PaperChip(p, paperState.value == p) { paperState.value = p }
            }
        }
        // Passing null for onDelete hides the delete button entirely.
        if (onDelete != null) TextButton(onClick = onDelete) { Text(stringResource(R.string.pen_delete_book), color = C.bad) }
    }
}
