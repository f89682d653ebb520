/*
 * Draws a horizontally scrolling legend with one tappable chip per trip date. Each chip shows a
 * coloured dot and a formatted date label. Tapping a chip calls state.filter with that date, so
 * the legend doubles as a day filter for the shared NativeTripState. A null entry stands for
 * points without a date and filters under the "unassigned" key.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds only the inputs the legend draws from and does not own any state itself.
 */
private class TripMapLegendContent(
    private val dates: List<String?>,
    private val state: NativeTripState,
    private val context: Context,
) {
    @Composable
    public operator fun invoke() {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chips follow the order of dates. A null entry still gets a chip, and duplicate
            // entries produce duplicate chips.
            dates.forEach { date ->
                val filter =
                    remember(state, date) {
                        {
                            // Points without a date are filtered as "unassigned".
                            state.filter(date ?: "unassigned")
                            // Discards the result of filter so the lambda fits clickable's () ->
                            // Unit.
                            Unit
                        }
                    }
                // The minimum height keeps each chip a comfortable tap target even though its
                // content is only an 8dp dot and one line of small text.
                Row(
                    Modifier
                        .heightIn(min = 44.dp)
                        .clickable(onClick = filter)
                        .padding(horizontal = S.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dot colour comes from the chip's date together with the draft's
                    // startsOn, so the same date can get a different accent when the trip's start
                    // changes.
                    Box(
                        Modifier
                            .size(8.dp)
                            .background(TripDayAccents.forDate(date, state.draft.startsOn), CircleShape),
                    )
                    Spacer(Modifier.width(S.xs))
                    // Limited to one line so labels never wrap inside the scrolling row.
                    Text(
                        text = tripDate(context, date),
                        style = Txt.xs,
                        color = C.ink,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
