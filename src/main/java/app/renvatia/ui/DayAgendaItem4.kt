/*
 * Renders one note entry of a day agenda as a full-width bordered block of plain text, taken from
 * the note's "content" meta or else its title. Tapping sets the shared editNote state to true;
 * this class never sets it back to false, so whoever owns that state must reset it.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi

internal class DayAgendaItem4(
    private val lines: List<CalendarApi.Activity>,
    private val editNote: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for lines; an out-of-range index throws here.
        val activity = lines[index]
        var n by editNote
        // note preview as plain text; tap opens the editor
        val plain = plainNote(activity.meta.optString("content").ifBlank { activity.title.orEmpty() })
        // The padding before the background leaves a gap outside the border, and the padding after
        // the border insets the text inside it.
        Text(
            plain, modifier = Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs)
                .background(C.surface, RectangleShape)
                .border(1.dp, C.border, RectangleShape)
                .clickable { n = true }
                .padding(S.md),
            style = Txt.body,
            color = C.ink,
        )
    }
}
