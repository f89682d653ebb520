/*
 * The parts a Home day card is built from: the day row of a week group, its tally chips, its photo
 * strip and its lines.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import java.time.LocalDate

/** One day of a week group: the day's card, marked as today when [date] is today. */
@Composable
fun DayRow(date: LocalDate, day: HomeApi.Day, onOpen: (HomeApi.Entry) -> Unit, onOpenDay: () -> Unit, onTally: (String) -> Unit, onOpenPhotos: () -> Unit) =
    HomeDayWidget(day, date == LocalDate.now(), onOpen, onOpenDay, onTally, onOpenPhotos)

/** A tally chip: its label and the tally kind a tap on it reports. */
class DayStat(val text: String, val kind: String)

/** The day's tally chips, one per tally; [withPhotos] puts a chip for the day's photos first. */
@Composable
fun stats(day: HomeApi.Day, figures: DayFigures, withPhotos: Boolean): List<DayStat> =
    (if (withPhotos && figures.media.isNotEmpty()) listOf(DayStat(stringResource(R.string.mobile_hmPhotos, figures.media.size.toString()), "media")) else emptyList()) +
        day.tallies.map { t ->
            DayStat(when (t.kind) {
                "expense" -> stringResource(R.string.life_spent, "฿${t.amount ?: "0"}", t.count.toString())
                "checklist" -> stringResource(R.string.life_checked, t.count.toString())
                else -> stringResource(R.string.life_musicAdded, t.count.toString())
            }, t.kind)
        }

/** A row of photo thumbnails as wide as the card; nothing when there are none. */
@Composable
fun PhotoStrip(media: List<HomeApi.Entry>, thumb: Dp, onOpen: (HomeApi.Entry) -> Unit, onOpenDay: () -> Unit, testTag: String) {
    if (media.isEmpty()) return
    BoxWithConstraints(Modifier.fillMaxWidth()) { HomeDayStreamPhotoStrip3(media, thumb, testTag, onOpenDay, onOpen) }
}

/** Up to [max] of the day's other entries, one line each; more than that opens the day. */
@Composable
fun DayLines(lines: List<HomeApi.Entry>, max: Int, onOpen: (HomeApi.Entry) -> Unit, onOpenDay: () -> Unit) {
    for (e in lines.take(max)) {
        Text(e.title ?: e.body ?: kindLabel(e.kind), Modifier.clickable { onOpen(e) }, C.ink, style = Txt.sm, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
    if (lines.size > max) Text("+${lines.size - max}", Modifier.clickable(onClick = onOpenDay), C.muted, style = Txt.xs)
}
