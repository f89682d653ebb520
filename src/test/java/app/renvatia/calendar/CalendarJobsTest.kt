package app.renvatia.calendar

import android.content.Context
import app.renvatia.net.ApiClient
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.TripApi
import app.renvatia.net.WriteOutbox
import app.renvatia.stub.backend.Backend
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The calendar's day tools (jobs C01-C08) through CalendarApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {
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

    private suspend fun month(m: String) = CalendarApi.month(ctx, m).activities

    @Test
    fun c01MonthShowsSpendBillsAndCountdownsAndKeepsTheDailyBudget() = runBlocking {
        CalendarApi.setDailyBudget(ctx, 300)
        assertEquals(300, CalendarApi.dailyBudget(ctx))
        CalendarApi.addExpense(ctx, "2026-03-05", 120.0, null, "lunch", "Cafe")
        CalendarApi.addExpense(ctx, "2026-03-05", 80.5, null, "coffee", "")
        CalendarApi.addExpense(ctx, "2026-04-01", 10.0, null, "bus", "")
        CalendarApi.addDebt(ctx, "Rent", 5000.0, 31, "home", "Landlord")
        CalendarApi.addCountdown(ctx, "Trip", "countdown", "2026-03-20", null, "")

        val march = CalendarApi.month(ctx, "2026-03")
        val spend = march.activities.single { it.type == "expense" }
        assertEquals("2026-03-05", spend.date)
        assertEquals(200.5, spend.meta.getDouble("total"), 0.001)
        val rent = march.activities.single { it.type == "debt" }
        assertEquals("2026-03-31" to "Rent", rent.date to rent.title)
        assertFalse(rent.meta.getBoolean("paid"))
        assertEquals("2026-03-20", march.activities.single { it.type == "countdown" }.date)
        assertTrue(march.kinds.any { it.type == "expense" })
        // February has 28 days: a bill due on the 31st falls on its last day.
        assertEquals("2026-02-28", month("2026-02").single { it.type == "debt" }.date)
    }

    @Test
    fun c02DayPostsAddPageAndDelete() = runBlocking {
        val post = CalendarApi.addDayPost(ctx, "2026-03-05", "Walked to the lake")
        val (posts, next) = CalendarApi.dayPosts(ctx, "")
        assertEquals(listOf("Walked to the lake"), posts.map { it.content })
        assertNull(next)
        assertTrue(month("2026-03").any { it.type == "post" && it.date == "2026-03-05" })
        CalendarApi.deleteDayPost(ctx, post.id)
        assertTrue(CalendarApi.dayPosts(ctx, "").first.isEmpty())
    }

    @Test
    fun c03AnUnreachableExpenseIsQueuedCorrectedAndSentOnce() = runBlocking {
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        RenvaTiaAuth.setApiBase(ctx, dead)
        val queued = CalendarApi.addExpense(ctx, "2026-03-05", 60.0, "food", "noodles", "")
        assertTrue(queued.waitingToSend())
        // Correcting the queued row replaces its queued create.
        val fixed = CalendarApi.updateExpense(ctx, queued.id, "2026-03-05", 65.0, "food", "noodles", "")
        assertEquals(queued.id, fixed.id)
        // An on-trip capture is never queued.
        try {
            CalendarApi.addExpense(ctx, "2026-03-05", 9.0, null, "taxi", "", TripApi.MoneyContext("t1", null))
            fail("an on-trip capture must fail when unreachable")
        } catch (_: IOException) {
        }

        RenvaTiaAuth.setApiBase(ctx, backend.url())
        WriteOutbox.flush(ctx)
        val rows = CalendarApi.expenses(ctx, "2026-03")
        assertEquals(listOf(65.0), rows.map { it.amount })
        assertFalse(rows[0].waitingToSend())

        CalendarApi.deleteExpense(ctx, rows[0].id)
        assertTrue(CalendarApi.expenses(ctx, "2026-03").isEmpty())
    }

    @Test
    fun c03ARefusedCorrectionIsNotQueued() = runBlocking {
        try {
            CalendarApi.updateExpense(ctx, "no-such-row", "2026-03-05", 1.0, null, "", "")
            fail("a refused correction must fail")
        } catch (e: ApiClient.ApiException) {
            assertEquals(404, e.status)
        }
        assertTrue(ctx.getSharedPreferences("write_outbox", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun c04GuessTakesCategoryAndStoreOfTheSameNote() = runBlocking {
        CalendarApi.addStore(ctx, "Corner Mart")
        CalendarApi.addExpense(ctx, "2026-03-01", 45.0, "snacks", "chips", "Corner Mart")
        val g = CalendarApi.guess(ctx, note = "chips", currentStore = "")
        assertEquals("snacks" to "Corner Mart", g.categoryId to g.store)
        assertTrue(g.storeGuessed)
        assertEquals(listOf(2.0, 30.0), CalendarApi.guess(ctx, "2 bananas 30", "").amounts)
    }

    @Test
    fun c05DebtsRunBetweenTheirMonthsAndShowTheirPayments() = runBlocking {
        val phone = CalendarApi.addDebt(ctx, "Phone", 499.0, 15, "bills", "Telco", false, "2026-01", "2026-06")
        CalendarApi.payDebt(ctx, phone.id, "2026-02", 450.0)
        val (debts, payments) = CalendarApi.debts(ctx, 2026)
        assertEquals(listOf("Phone"), debts.map { it.name })
        assertEquals(listOf(phone.id to "2026-02"), payments.map { it.debtId to it.month })
        val feb = month("2026-02").single { it.type == "debt" }
        assertTrue(feb.meta.getBoolean("paid"))
        assertEquals(450.0, feb.meta.getDouble("amount"), 0.001)
        assertTrue(month("2026-07").none { it.type == "debt" })

        with(phone) { CalendarApi.updateDebt(ctx, id, name, amount, dueDate, category, creditor, isFlexible, startMonth, endMonth, "closed") }
        assertTrue(month("2026-03").none { it.type == "debt" })
    }

    @Test
    fun c06ChecklistTicksRenamesAndEnds() = runBlocking {
        val water = CalendarApi.addChecklist(ctx, "Drink water", true, "2026-03-01")
        val call = CalendarApi.addChecklist(ctx, "Call mum", false, "2026-03-02")
        CalendarApi.tick(ctx, water.id, "2026-03-02")
        var (items, done) = CalendarApi.checklistDay(ctx, "2026-03-02")
        assertEquals(setOf("Drink water", "Call mum"), items.map { it.label }.toSet())
        assertEquals(setOf(water.id), done)
        CalendarApi.tick(ctx, water.id, "2026-03-02", false)
        assertTrue(CalendarApi.checklistDay(ctx, "2026-03-02").second.isEmpty())

        CalendarApi.renameChecklist(ctx, water.id, "Water")
        CalendarApi.endChecklist(ctx, water.id, "2026-03-05")
        items = CalendarApi.checklistDay(ctx, "2026-03-05").first
        assertEquals(listOf("Water"), items.map { it.label })
        assertTrue(CalendarApi.checklistDay(ctx, "2026-03-06").first.isEmpty())
        CalendarApi.deleteChecklist(ctx, call.id)
        assertTrue(CalendarApi.checklistDay(ctx, "2026-03-02").first.none { it.id == call.id })
    }

    @Test
    fun c07CountdownsEditDeleteAndBirthdaysRecur() = runBlocking {
        val cd = CalendarApi.addCountdown(ctx, "Exam", "countdown", "2026-05-10", null, "", "study", null)
        CalendarApi.updateCountdown(ctx, cd.id, "Final exam", "countdown", "2026-05-12", null, "", "study", null)
        assertEquals("Final exam" to "2026-05-12", month("2026-05").single { it.type == "countdown" }.let { it.title to it.date })
        CalendarApi.deleteCountdown(ctx, cd.id)
        assertTrue(month("2026-05").isEmpty())

        CalendarApi.addCountdown(ctx, "Ann", "birthday", "1990-08-02", null, "")
        assertEquals("2027-08-02", month("2027-08").single { it.type == "birthday" }.date)
    }

    @Test
    fun c08DayNoteRunsToItsEndDate() = runBlocking {
        CalendarApi.putDayNote(ctx, "2026-03-30", "Visiting grandma", endDate = "2026-04-02")
        assertEquals(listOf("2026-03-30", "2026-03-31"), month("2026-03").filter { it.type == "note" }.map { it.date })
        assertEquals(2, month("2026-04").count { it.type == "note" })
        assertEquals("Visiting grandma", ApiClient.get(ctx, "/api/day-notes/2026-03-30").getJSONObject("note").getString("content"))
    }
}
