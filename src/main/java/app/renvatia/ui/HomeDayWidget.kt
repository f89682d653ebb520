/*
 * Renders one day of the home feed as a card, with a tappable calendar plate on the left and a
 * stack on the right holding the month and year, a today badge, a photo count, tally chips, a
 * photo strip and the day's lines. Any caller content follows underneath. The date string is
 * parsed once, and the result drives every date label and the weekday artwork chosen by
 * homeDayArt. The theme style decides where that artwork goes: a faded full-card backdrop in
 * non-flat styles, or a cropped banner above the content in flat style. All navigation goes back
 * through callbacks, and the widget keeps no state of its own.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.chunky

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * A day presented as a widget: calendar plate on the left, content stack on
 * the right. Tapping the plate opens the day.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun HomeDayWidget(
    day: HomeApi.Day,
    isToday: Boolean = false,
    onOpen: (HomeApi.Entry) -> Unit,
    onOpenDay: () -> Unit,
    onTally: (String) -> Unit,
    onOpenMedia: () -> Unit = onOpenDay,
    content: @Composable ColumnScope.() -> Unit = {},
    hideEmptyHint: Boolean = false,
) {
    // LocalDate.parse uses the ISO yyyy-MM-dd form. Any other form, such as one with a time part
    // or unpadded fields, makes the widget emit nothing at all, not even its border.
    val date = runCatching { LocalDate.parse(day.date) }.getOrNull() ?: return
    // The photo count, the photo strip and the day lines all read from this one DayFigures. It is
    // rebuilt on every recomposition because it is not remembered.
    val figures = DayFigures(day)
    // The same colour is passed to chunky for the outer edge. Only today's card gets the blue
    // outline.
    val borderColor = if (isToday) C.blue else C.border
    Box(
        Modifier
            .fillMaxWidth()
            .chunky(radius = 20.dp, border = borderColor)
            .testTag(if (isToday) "home-today" else "home-day-${day.date}"),
    ) {
        // In non-flat styles the artwork fills the whole card behind the content. This backdrop
        // and the gradient scrim below are both skipped in flat style.
        if (!C.style.flat) {
            app.renvatia.ui.kit.ThemeArt(
                homeDayArt(date),
                Modifier
                    .matchParentSize()
                    .alpha(if (C.style.artTinted) 0.6f else 0.95f),
                contentScale = ContentScale.Fit,
                alignment = Alignment.BottomEnd,
            )
            // The gradient is solid surface at the left edge, 92% alpha at 42% of the width and
            // 38% at 74%, then transparent at the right. Text on the left stays readable while the
            // art, anchored at the bottom end, shows through on the right.
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.horizontalGradient(
                            0f to C.surface,
                            .42f to C.surface.copy(alpha = .92f),
                            .74f to C.surface.copy(alpha = .38f),
                            1f to Color.Transparent,
                        ),
                    ),
            )
        }
        Column(
            Modifier.fillMaxWidth().padding(S.sm),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Flat style moves the same weekday art into a 92dp banner. It is cropped around its
            // centre-end, so the right side of the picture survives the crop.
            if (C.style.flat) {
                app.renvatia.ui.kit.ThemeArt(
                    homeDayArt(date),
                    Modifier
                        .fillMaxWidth()
                        .height(92.dp)
                        .clip(Radii.md),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.CenterEnd,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // The plate has a fixed 48dp width so cards line up. Its whole area calls
                // onOpenDay, and today's plate gets an 8% blue tint instead of the near-opaque
                // surface.
                Column(
                    Modifier
                        .width(48.dp)
                        .clip(Radii.md)
                        .background(if (isToday) C.blue.copy(alpha = .08f) else C.surface.copy(alpha = .88f))
                        .border(1.dp, C.border, Radii.md)
                        .clickable(onClick = onOpenDay)
                        .padding(vertical = S.xs),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The weekday uses its short display name in the device's default locale, and
                    // maxLines keeps longer names on one line.
                    Text(
                        date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        style = Txt.xs,
                        color = C.muted,
                        maxLines = 1,
                    )
                    Text(
                        date.dayOfMonth.toString(),
                        style = Txt.h2,
                        color = C.ink,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        date.format(DateTimeFormatter.ofPattern("MMM", Locale.getDefault())),
                        style = Txt.xs,
                        color = C.muted,
                        maxLines = 1,
                    )
                }
                // weight(1f) gives this stack all the width left after the plate and the row
                // spacing.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(S.sm),
                ) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(S.xs),
                        verticalArrangement = Arrangement.spacedBy(S.xs),
                    ) {
                        // The month-and-year label is a second tap target for onOpenDay, besides
                        // the plate.
                        Text(
                            date.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())),
                            style = Txt.xs,
                            color = C.muted,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.clickable(onClick = onOpenDay),
                        )
                        if (isToday) {
                            Text(
                                stringResource(R.string.common_today),
                                style = Txt.xs,
                                color = C.blueText,
                                modifier = Modifier
                                    .clip(Radii.round)
                                    .background(C.blue.copy(alpha = .1f))
                                    .padding(horizontal = S.xs),
                            )
                        }
                        // The photo count only appears when the day has media. The size is passed
                        // as a string argument to the format resource.
                        if (figures.media.isNotEmpty()) {
                            Text(
                                stringResource(R.string.mobile_hmPhotos, figures.media.size.toString()),
                                style = Txt.xs,
                                color = C.muted,
                            )
                        }
                    }
                    // stats returns the tally chips. An empty list skips the whole FlowRow, so no
                    // empty row adds spacing. Each chip passes its kind to onTally.
                    val stats = stats(day, figures, false)
                    if (stats.isNotEmpty()) {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(S.xs),
                            verticalArrangement = Arrangement.spacedBy(S.xs),
                        ) {
                            stats.forEach { stat ->
                                Text(
                                    stat.text,
                                    style = Txt.xs,
                                    color = C.ink,
                                    fontWeight = FontWeight.Medium,
                                    modifier = Modifier
                                        .clip(Radii.md)
                                        .border(1.dp, C.border, Radii.md)
                                        .clickable { onTally(stat.kind) }
                                        .padding(horizontal = S.sm, vertical = S.sm),
                                )
                            }
                        }
                    }
                    // Thumbnails are 56dp, and tapping one calls onOpen. The strip's day-level
                    // action goes to onOpenMedia, which falls back to onOpenDay when the caller
                    // supplies none.
                    PhotoStrip(
                        media = figures.media,
                        56.dp,
                        onOpen = onOpen,
                        onOpenDay = onOpenMedia,
                        testTag = "home-photos-more-${day.date}",
                    )
                    // The day's lines from DayFigures get the same item and day callbacks as the
                    // rest of the card.
                    DayLines(figures.lines, 2, onOpen, onOpenDay)
                    // The empty hint checks the day's raw entries and tallies, not the derived
                    // figures. It only shows on today's card, and callers can turn it off with
                    // hideEmptyHint.
                    if (isToday && day.entries.isEmpty() && day.tallies.isEmpty() && !hideEmptyHint) {
                        Text(
                            stringResource(R.string.home_todayEmpty),
                            style = Txt.sm,
                            color = C.muted,
                        )
                    }
                }
            }
            // Caller content goes in the outer column, after the plate row. It spans the full card
            // width, beneath the plate as well as the stack.
            content()
        }
    }
}

/**
 * Maps the date's weekday to one of seven drawables. The when covers every DayOfWeek value, so no
 * else branch is needed and every valid date gets art. Both the backdrop and the flat banner use
 * it.
 */
fun homeDayArt(date: LocalDate): Int =
    when (date.dayOfWeek) {
        DayOfWeek.MONDAY -> R.drawable.game_day_mon
        DayOfWeek.TUESDAY -> R.drawable.game_day_tue
        DayOfWeek.WEDNESDAY -> R.drawable.game_day_wed
        DayOfWeek.THURSDAY -> R.drawable.game_day_thu
        DayOfWeek.FRIDAY -> R.drawable.game_day_fri
        DayOfWeek.SATURDAY -> R.drawable.game_day_sat
        DayOfWeek.SUNDAY -> R.drawable.game_day_sun
    }
