/*
 * Checks that RecentPlaces keeps the newest first, merges a repeat of a nearby place and caps the
 * list.
 */
package app.renvatia.travel

import androidx.test.core.app.ApplicationProvider
import app.renvatia.travel.data.PoiRepository.Poi
import app.renvatia.travel.data.PoiRepository.PoiCategory
import app.renvatia.travel.data.RecentPlaces
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recent places behind search. */
@RunWith(RobolectricTestRunner::class)
class PlacesTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private fun poi(n: String, lat: Double, kind: String? = null) =
        Poi("addr $n", n, lat, 100.5, PoiCategory.PLACE, poiKind = kind)

    @Test
    fun recentsAreNewestFirstWithoutNearDuplicatesAndCapped() {
        RecentPlaces.remember(ctx, poi("Cafe", 13.75, "cafe"))
        RecentPlaces.remember(ctx, poi("Wat", 13.80))
        // 0.00005 degrees of latitude is about 5.6 m, so this repeat of Cafe is merged. The list
        // stays at two, with Cafe moved to the front.
        RecentPlaces.remember(ctx, poi("Cafe", 13.75005, "cafe"))
        val all = RecentPlaces.all(ctx)
        assertEquals(listOf("Cafe", "Wat"), all.map { it.nameTh })
        assertEquals("cafe", all[0].poiKind)
        repeat(20) { RecentPlaces.remember(ctx, poi("P$it", 10.0 + it)) }
        // 22 distinct places have been remembered by now, and only the newest 15 are kept, with
        // P19 first.
        assertEquals(15, RecentPlaces.all(ctx).size)
        assertEquals("P19", RecentPlaces.all(ctx).first().nameTh)
    }
}
