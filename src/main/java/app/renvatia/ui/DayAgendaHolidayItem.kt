/*
 * Draws one holiday row in a day's agenda, with a red label that takes the remaining width and an
 * image chosen from the holiday's name at a fixed size.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import coil.compose.AsyncImage

@Composable
internal fun LazyItemScope.DayAgendaHolidayItem(holiday: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.lg, vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The label joins the localized holiday word and the holiday name with a middle dot.
        Text(
            "${stringResource(R.string.mobile_calHoliday)} · $holiday",
            modifier = Modifier.weight(1f),
            color = C.redText,
            style = Txt.sm
        )
        // Coil loads whatever holidayArt returns for this name into a fixed 84 by 56 dp box; a
        // null contentDescription marks the image as decorative for accessibility services.
        AsyncImage(
            model = holidayArt(holiday),
            contentDescription = null,
            modifier = Modifier.size(84.dp, 56.dp)
        )
    }
}
