/*
 * Renders a row of tappable "+" text links for one day's agenda and turns each tap into a write to
 * a Boolean state the caller owns. The row only ever sets these flags to true and never resets
 * them, so whatever observes them must open the matching editor and set the flag back to false.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

/** Quick-action links: add expense (when enabled) and add note. */
private class DayAgendaActions(
    val notesOnly: Boolean,
    val footer: (@Composable () -> Unit)?,
    val addExpense: MutableState<Boolean>,
    val editNote: MutableState<Boolean>,
) {
    /**
     * Used as a lazy list item: the links are laid out left to right with equal gaps and aligned
     * at their top edges.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) =
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.lg, vertical = S.sm),
            horizontalArrangement = Arrangement.spacedBy(S.lg),
            verticalAlignment = Alignment.Top,
        ) {
            // The expense link needs both conditions. With notesOnly false and footer null, both
            // links show; with a footer supplied or in notes-only mode, only the add-note link
            // remains.
            if (!notesOnly && footer == null) {
                Text(
                    "+ " + stringResource(R.string.calendar_addExpense),
                    Modifier
                        .clickable {
                            addExpense.value = true
                        }.padding(vertical = S.xs),
                    color = C.blueText,
                    style = Txt.sm,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Text(
                "+ " + stringResource(R.string.mobile_calAddNote),
                Modifier
                    .clickable {
                        // Tapping again while the flag is already true writes the same value.
                        editNote.value = true
                    }.padding(vertical = S.xs),
                color = C.blueText,
                style = Txt.sm,
                fontWeight = FontWeight.SemiBold,
            )
        }
}
