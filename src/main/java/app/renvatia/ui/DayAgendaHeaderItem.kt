/*
 * Draws the heading row of a day's agenda: the title takes the remaining width and is cut to one
 * line with an ellipsis. After it comes either a checklist button or a short summary.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import java.time.LocalDate

@Composable
internal fun LazyItemScope.DayAgendaHeaderItem(
    head: String?,
    footer: (@Composable () -> Unit)?,
    day: LocalDate,
    onChanged: () -> Unit,
    summary: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = S.lg, top = S.md, end = S.lg, bottom = S.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // head must not be null; the !! throws if it is.
        Text(
            head!!,
            modifier = Modifier.weight(1f),
            color = C.ink,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Txt.sm
        )
        // When footer is present, its content is never drawn; it only switches the row to
        // ChecklistButton, which receives onChanged.
        if (footer != null) {
            ChecklistButton(day, onChanged)
        } else if (summary.isNotBlank()) {
            // The summary is used only when there is no footer and it holds more than whitespace.
            Text(summary, color = C.muted, style = Txt.xs)
        }
    }
}
