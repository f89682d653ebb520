package app.renvatia.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

@Composable
fun ActivityHeatmap(days: List<HomeApi.ActivityDay>, tz: String) {
    val withActivity = remember(days) { days.associateBy { it.date } }
    val today = remember(tz) {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone(tz) }.format(Date())
    }
    // 26-week grid ending at today, columns = weeks (oldest left → newest right).
    val grid = remember(today) {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Parsing the local date as UTC midnight makes each step back exactly 24 hours, with no
        // daylight-saving shift between dates.
        val anchor = fmt.parse(today)!!.time
        (179 downTo 0).map { back -> fmt.format(Date(anchor - back * 24L * 3600_000L)) }
    }
    // Floored at 1 so the alpha division below never divides by zero, including when days is
    // empty.
    val maxCount = (days.maxOfOrNull { it.count } ?: 1).coerceAtLeast(1)
    val brand = C.blue
    val empty = C.ink.copy(alpha = if (C.isDark) 0.12f else 0.07f)
    val total = days.sumOf { it.count }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Canvas(Modifier.fillMaxWidth().height(106.dp).padding(S.sm)) {
            val cols = 26
            val rows = 7
            val gap = 2.dp.toPx()
            val cell = (size.width - gap * (cols - 1)) / cols
            // Cells fill column by column, so the 180 dates give 25 full weeks plus 5 cells of the
            // last column; idx 179 (today) lands at col 25, row 4.
            grid.forEachIndexed { idx, date ->
                val col = idx / rows
                val row = idx % rows
                val c = withActivity[date]?.count ?: 0
                // Alpha runs from 0.25 up to 1.0 at the busiest day; for example, 3 of a max of 6
                // gives 0.625.
                val fill = if (c == 0) empty else brand.copy(alpha = 0.25f + 0.75f * (c.toFloat() / maxCount))
                drawRoundRect(
                    color = fill,
                    topLeft = Offset(col * (cell + gap), row * (cell + gap)),
                    size = Size(cell, cell),
                    cornerRadius = CornerRadius(2.dp.toPx()),
                )
            }
        }
        Text(
            "${stringResource(R.string.activity_entries)} $total",
            modifier = Modifier.padding(horizontal = S.md, vertical = S.sm),
            color = C.muted,
            style = Txt.xs,
        )
    }
}

// Local helpers -------------------------------------------------------------

/** "2026-07-18" → "Sat, 18 Jul 2026" in the device locale. */
private fun prettyDate(iso: String): String =
    try {
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(iso)!!
        SimpleDateFormat("EEE, d MMM yyyy", java.util.Locale.getDefault()).format(d)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        iso
    }

@Composable
private fun kindLabel(kind: String): String =
    when (kind) {
        "short" -> stringResource(R.string.nav_clips)
        "life" -> stringResource(R.string.nav_chapters)
        "story" -> stringResource(R.string.nav_stories)
        "daynote" -> stringResource(R.string.nav_notes)
        "song" -> stringResource(R.string.nav_music)
        else -> kind
    }
