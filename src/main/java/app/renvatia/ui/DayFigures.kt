/*
 * Reduces one day's tallies to expense and distance totals, then splits its entries into own media
 * stories and all other entries.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

/** Totals for a day (spending and distance), split into media entries and
 *  the remaining entries. */
class DayFigures(day: HomeApi.Day) {
    /**
     * Missing or unparseable amounts count as 0.0, so a bad tally never fails the sum.
     */
    val spent: Double = day.tallies
        .filter { it.kind == "expense" }
        .sumOf { it.amount?.toDoubleOrNull() ?: 0.0 }
    val spentCount: Int = day.tallies.filter { it.kind == "expense" }.sumOf { it.count }
    val km: Double = day.tallies
        .filter { it.kind == "gps" }
        .sumOf { it.amount?.toDoubleOrNull() ?: 0.0 }

    // Own stories with a picture or video, not shared and without a song.
    val media: List<HomeApi.Entry> = day.entries.filter {
        it.kind == "story" && it.sharedBy == null && it.songUrl == null &&
            (it.thumbUrl != null || it.mediaUrl != null)
    }
    /**
     * Every entry not in media goes here, so the two lists together cover all entries.
     */
    val lines: List<HomeApi.Entry> = day.entries.filter { it !in media }
}
