/*
 * Builds the list a viewer opens with. When the tapped entry is a photo with a parseable day, the
 * list is every photo candidate from that same local day, with duplicates by kind and id removed.
 * The tapped entry keeps its own place in that list, or is appended when it is not among the
 * candidates. Any other entry opens alone.
 */
@file:JvmName("HomeViewerSelectionKt")

package app.renvatia.ui

import app.renvatia.net.HomeApi
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Tries a full instant first and takes its date in the given zone, then falls back to a plain ISO
 * date; returns null if neither parses.
 */
fun homeEntryDay(entry: HomeApi.Entry, zone: ZoneId): LocalDate? =
  runCatching { Instant.parse(entry.at).atZone(zone).toLocalDate() }.getOrNull()
    ?: runCatching { LocalDate.parse(entry.at) }.getOrNull()

fun homeEntryIsPhoto(entry: HomeApi.Entry): Boolean = (entry.sharedKind ?: entry.kind) == "story" &&
  entry.songUrl.isNullOrBlank() && (!entry.mediaUrl.isNullOrBlank() || !entry.thumbUrl.isNullOrBlank())

/** Returns the photos from the selected entry's day when the tapped entry is a photo,
 *  otherwise a selection holding only the tapped entry. */
fun homeViewerSelection(
  selected: HomeApi.Entry,
  candidates: List<HomeApi.Entry> = emptyList(),
  zone: ZoneId,
): HomeViewerSelection {
  val day = homeEntryDay(selected, zone)
  if (!homeEntryIsPhoto(selected) || day == null) {
    return HomeViewerSelection(listOf(selected), 0, zone)
  }

  val filtered = candidates.filter { homeEntryIsPhoto(it) && homeEntryDay(it, zone) == day }
    .distinctBy { it.kind to it.id }.toMutableList()
  val index = filtered.indexOfFirst { it.kind == selected.kind && it.id == selected.id }
  if (index == -1) {
    filtered.add(selected)
  } else {
    // Swaps in the tapped object itself, so the viewer shows the caller's copy of it.
    filtered[index] = selected
  }
  return HomeViewerSelection(filtered.toList(), if (index == -1) filtered.lastIndex else index, zone)
}
