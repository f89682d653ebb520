/*
 * Checks how videoCatalogue groups movies into titles: episodes whose series is known merge into
 * one title named after the show, and the rest stand alone.
 */
package app.renvatia.play

import app.renvatia.net.MusicApi
import app.renvatia.net.videoCatalogue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The movies/series catalogue: episodes of a known show form one title, newest first. */
class VideoCatalogueTest {
    /**
     * Only id, addedAt and seriesId vary; each file id and title derive from the id, so the title
     * of movie x reads "Tx".
     */
    private fun movie(id: String, added: String, series: String? = null) = MusicApi.Movie(
        id, "f$id", "T$id", null, null, null, 0, false, 0L, "private", "", null, emptyList(),
        seriesId = series, addedAt = added,
    )

    @Test
    fun episodesOfAKnownShowAreOneTitleAndOrphansStandAlone() {
        val show = MusicApi.Series("s1", "The Show", 2020, null, false)
        val titles = videoCatalogue(
            listOf(
                movie("a", "2026-01-01T00:00:00Z"),
                movie("e1", "2026-01-02T00:00:00Z", "s1"),
                movie("e2", "2026-01-05T00:00:00Z", "s1"),
                movie("x", "2026-01-03T00:00:00Z", "gone"),
            ),
            listOf(show),
        )
        // Series "gone" is not in the list, so x stands alone. The titles then go newest first:
        // the show (newest episode on the 5th), Tx (3rd), Ta (1st).
        assertEquals(listOf("The Show", "Tx", "Ta"), titles.map { it.title })
        assertEquals(listOf("e1", "e2"), titles[0].movies.map { it.id })
    }
}
