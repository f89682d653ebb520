/*
 * Checks the Home data calls against a local Backend by posting stories through ApiClient and
 * reading them back through HomeApi.home, days and day. The setup steps must run in order. The
 * sign-out hook is emptied and any earlier session is signed out, the API base is then pointed at
 * this backend's URL, and only then is demo signed in.
 */
package app.renvatia.home

import android.content.Context
import app.renvatia.net.ApiClient
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import java.time.LocalDate
import java.time.ZoneId
import app.renvatia.stub.backend.Backend
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Home tab's data for the signed-in user: today, on this day, activity, the day list. */
@RunWith(RobolectricTestRunner::class)
class HomeDataTest {
    private lateinit var backend: Backend
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = runBlocking {
        backend = Backend().start()
        RenvaTiaAuth.setOnSignedOut {}
        RenvaTiaAuth.signOut(ctx)
        RenvaTiaAuth.setApiBase(ctx, backend.url())
        assertTrue(RenvaTiaAuth.signIn(ctx, "demo", "demo-password").isSuccess)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun homeShowsTodayAndOnThisDayAndTheDayListPagesBack() = runBlocking {
        // Dates come from the Europe/Berlin zone, and the assertions compare them as strings with
        // the dates HomeApi returns.
        val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
        // What the upload engine stores after each upload: twelve days of stories, one a year ago.
        for (back in 0L until 12L) {
            // The loop runs back = 0 to 11, so captions go from "day 0" for today to "day 11" for
            // eleven days back, each at 09:00Z.
            ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", "f$back")
                .put("takenAt", "${today.minusDays(back)}T09:00:00Z").put("caption", "day $back"))
        }
        ApiClient.post(ctx, "/api/stories", JSONObject().put("fileId", "old")
            .put("takenAt", "${today.minusYears(1)}T08:00:00Z").put("caption", "a year ago"))

        val home = HomeApi.home(ctx)
        assertEquals(today.toString(), home.today)
        assertEquals(listOf("day 0"), home.todays.map { it.body })
        assertEquals(listOf("a year ago"), home.onThisDay.map { it.body })
        // Twelve daily stories plus the year-old one make 13, so the activity counts must add up
        // to 13.
        assertEquals(13, home.activity.sumOf { it.count })

        val first = HomeApi.days(ctx)
        // The first page holds ten days, newest first, which covers today down to today minus 9.
        assertEquals(10, first.size)
        assertEquals(today.toString(), first.first().date)
        // Paging from page one's last date (today minus 9) returns only older days: minus 10,
        // minus 11, then the year-old day. Days without stories are not listed, so this page holds
        // just three entries.
        val older = HomeApi.days(ctx, before = first.last().date)
        assertEquals(listOf(today.minusDays(10), today.minusDays(11), today.minusYears(1)).map { it.toString() }, older.map { it.date })
        assertEquals(listOf("day 3"), HomeApi.day(ctx, today.minusDays(3).toString()).entries.map { it.body })
    }
}
