/*
 * Turns movies into titles: those whose seriesId matches a given series are grouped under it,
 * others stand alone, newest first.
 */
package app.renvatia.net

fun videoCatalogue(movies: List<MusicApi.Movie>, shows: List<MusicApi.Series>): List<VideoTitle> {
    val showMap = shows.associateBy { it.id }
    val standalone = movies.filter { it.seriesId !in showMap }.map { VideoTitle(null, listOf(it)) }
    val episodes = movies.filter { it.seriesId in showMap }
        .groupBy { it.seriesId }
    val titles = standalone + episodes.map { (seriesId, entries) ->
        VideoTitle(showMap[seriesId], entries)
    }
    // Equal addedAt values are ordered by title, then key.
    return titles.sortedWith(compareByDescending<VideoTitle> { it.addedAt }
        .thenBy { it.title }
        .thenBy { it.key })
}
