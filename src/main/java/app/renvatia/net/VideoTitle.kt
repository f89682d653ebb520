/*
 * Display fields come from the series when present, otherwise from the first movie in the list.
 */
package app.renvatia.net

import java.time.Instant

data class VideoTitle(val show: MusicApi.Series?, val movies: List<MusicApi.Movie>) {
    val key: String get() = "${show?.id ?: movies.first().id}"
    val title: String get() = show?.title ?: movies.first().title
    val posterUrl: String? get() = show?.posterUrl ?: movies.first().posterUrl
    /**
     * Newest parsed addedAt; unparseable values and an empty list give 0.
     */
    val addedAt: Long = movies.maxOfOrNull { row -> runCatching { Instant.parse(row.addedAt).toEpochMilli() }.getOrDefault(0L) } ?: 0L
}
