/*
 * Works the Calendar tab's Things tools (contacts, assets with odometer, portfolio, plans, bills)
 * and the GPS tab's fuel screen through the UI, against a fresh backend signed in as demo. Each
 * test renders one tab, presses buttons and types into labelled fields. It then polls ThingsApi or
 * VehicleApi until the saved data appears and compares it. Buttons are found as the last drawn
 * match and waited on until their bounds stop changing, then pressed by click action. New text is
 * typed only after the previous form has closed or cleared.
 */
package app.renvatia.things

import android.content.Context
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import app.renvatia.stub.backend.Backend
import app.renvatia.ui.AppContext
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.TabRequests
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.today
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Things tools of the Calendar tab as a user works them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThingsToolsTest {
    @get:Rule val rule = createComposeRule()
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
    fun stop() {
        // gpsCosts is shared state, reset so the next test does not start with it set.
        TabRequests.gpsCosts.value = false
        backend.close()
    }

    /** Backend calls run on real threads; a busy machine may take seconds to answer. */
    private val WAIT = 20_000L
    /**
     * A text field found by its label text.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /** The topmost (last drawn) clickable node with [label]: sheets stack over each other. A collection keeps
     *  the nodes of its first fetch, so each look is a new one (a row that a reload adds shows only to a new one). */
    private fun button(label: String): SemanticsNodeInteraction {
        val all = { rule.onAllNodes(hasText(label) and hasClickAction()) }
        // Waits for at least one match before indexing, since each fetch is a one-time snapshot.
        rule.waitUntil(WAIT) { all().fetchSemanticsNodes().isNotEmpty() }
        return settled(all().let { it[it.fetchSemanticsNodes().size - 1] }.performScrollTo())
    }
    /** [node] once it has stopped moving: a sheet slides in, and a tap during the slide lands beside it. */
    private fun settled(node: SemanticsNodeInteraction): SemanticsNodeInteraction {
        var last: Rect? = null
        // Two polls in a row with equal bounds end the wait; the first compares against null and
        // never passes.
        rule.waitUntil(WAIT) { node.fetchSemanticsNode().boundsInWindow.let { b -> (b == last).also { last = b } } }
        return node
    }
    /**
     * Substring match, so text such as "Now 15,230 km" is found inside a longer label; checks
     * once, without waiting.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun tool(label: String) {
        // setContent works only once per test, so each test opens at most one tool.
        rule.setContent { CalendarEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText(label).performScrollTo().performClick()
    }

    /** Presses [this] by its click action: a sheet opens half-way, so a touch may land below what it shows. */
    private fun SemanticsNodeInteraction.press() = performSemanticsAction(SemanticsActions.OnClick)

    /** Waits for the form to close, then opens the list row [name]. */
    private fun openRow(name: String) {
        // The form's Name field vanishing shows the save closed it, and the list row is then
        // pressed.
        rule.waitUntil(WAIT) { rule.onAllNodes(hasSetTextAction() and hasText("Name")).fetchSemanticsNodes().isEmpty() }
        button(name).press()
    }

    @Test
    fun aContactIsCreatedAndABirthdayTodayShows() {
        // Born exactly 30 years ago today, so the birthday falls today and the Today heading
        // should show.
        val bd = today(ctx).minusYears(30).toString()
        runBlocking { ThingsApi.saveContact(ctx, null, "Bo", null, null, null, bd, emptyList(), null, null) }
        tool("Contacts")
        rule.waitUntil(WAIT) { shows("Today") }
        button("New").press()
        field("Name").performTextInput("Ann Lee")
        field("Phone 1").performTextInput("0812345678")
        button("Save").press()
        // Bo plus the new contact makes two.
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.contacts(ctx).size == 2 } }
        assertEquals(listOf("0812345678"), runBlocking { ThingsApi.contacts(ctx).first { it.name == "Ann Lee" }.phones })
    }

    @Test
    fun aServiceLoggedOnAnAssetAddsToItsCost() {
        tool("Assets")
        button("New").press()
        field("Name").performTextInput("Bike")
        field("Purchase price").performTextInput("12000")
        button("Save").press()
        openRow("Bike")
        button("Service add").press()
        field("Cost").performTextInput("500")
        button("Save").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.assets(ctx).single().maintenance.isNotEmpty() } }
        // Purchase price 12000 plus the 500 service gives a total cost of 12500; delta 0 demands
        // an exact match.
        assertEquals(12500.0, runBlocking { ThingsApi.assets(ctx).single().totalCost }, 0.0)
    }

    private fun odometer(km: String) {
        // Waits on the tag, then scrolls to and settles the update button before clicking it.
        rule.waitUntil(WAIT) { rule.onAllNodesWithTag("odo-update").fetchSemanticsNodes().isNotEmpty() }
        settled(rule.onNodeWithTag("odo-update").performScrollTo()).performClick()
        rule.onNodeWithTag("odo-field").performTextInput(km)
        settled(rule.onNodeWithTag("odo-save")).performClick()
    }

    @Test
    fun anOdometerReadingIsLoggedOnAVehicleAndALowerOneRefused() {
        // Saved in the vehicles category; its detail is opened below to log readings.
        val car = runBlocking { ThingsApi.saveAsset(ctx, null, "Car", "vehicles", null, null, null, null, null, "active", null) }
        tool("Assets")
        openRow("Car")
        odometer("15230")
        // 15230 is shown with a thousands separator.
        rule.waitUntil(WAIT) { shows("Now 15,230 km") }
        odometer("100")
        // A reading lower than the last one is refused, naming the last reading as the minimum.
        rule.waitUntil(WAIT) { shows("Must be at least 15,230 km") }
        // Only the first reading is stored; the refused 100 is never saved.
        assertEquals(listOf(15230.0), runBlocking { VehicleApi.detail(ctx, car.id).readings.map { it.km } })
    }

    @Test
    fun aNewVehicleKeepsItsChosenKindAndFuelGrade() {
        // AppContext is given the test's application before the GPS tab is rendered.
        AppContext.value = ctx
        rule.setContent { GpsEntry.Root(object : FeatureNav {}) }
        rule.onNodeWithText("Fuel").performScrollTo().performClick()
        button("Add").press()
        field("Name").performTextInput("Scooter")
        button("Motorcycle").press()
        button("Gasohol 91").press()
        button("Save").press()
        rule.waitUntil(WAIT) { runBlocking { VehicleApi.overview(ctx).vehicles.isNotEmpty() } }
        val v = runBlocking { VehicleApi.overview(ctx).vehicles.single() }
        // The labels chosen in the UI are stored as the codes motorcycle and gsh91.
        assertEquals(listOf("Scooter", "motorcycle", "gsh91"), listOf(v.name, v.kind, v.fuelGrade))
    }

    @Test
    fun aBuyTradeMovesTheHolding() {
        tool("Portfolio")
        button("Holding add").press()
        field("Name").performTextInput("Gold")
        button("Save").press()
        openRow("Gold")
        // Units and price are typed into the holding's detail, and Trade add records them as one
        // trade.
        field("Units").performTextInput("2")
        field("Price per").performTextInput("100")
        button("Trade add").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.holdings(ctx).single().units == 2.0 } }
        val t = runBlocking { ThingsApi.trades(ctx, ThingsApi.holdings(ctx).single().id).single() }
        // With no side chosen, the new trade is a buy at the typed price.
        assertEquals("buy" to 100.0, t.side to t.price)
    }

    @Test
    fun twoStepsAreAddedToAPlanEachOnItsOwn() {
        tool("Plans")
        button("Plan add").press()
        field("Title").performTextInput("Learn Thai")
        button("Save").press()
        // Waits for the plan form to close before opening the new plan.
        rule.waitUntil(WAIT) { rule.onAllNodes(hasSetTextAction() and hasText("Title")).fetchSemanticsNodes().isEmpty() }
        button("Learn Thai").press()
        field("Next step").performTextInput("Buy a book")
        button("Add step").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.plans(ctx).single().steps.isNotEmpty() } }
        // The Next step field must be empty again before typing, or "Read it" would be appended to
        // "Buy a book".
        rule.waitUntil(WAIT) { rule.onAllNodes(hasSetTextAction() and hasText("Buy a book")).fetchSemanticsNodes().isEmpty() }
        field("Next step").performTextInput("Read it")
        button("Add step").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.plans(ctx).single().steps.size == 2 } }
        // Steps keep the order they were added in.
        assertEquals(listOf("Buy a book", "Read it"), runBlocking { ThingsApi.plans(ctx).single().steps.map { it.title } })
    }

    /** The [i]th clickable [label] (in the order drawn). */
    private fun nth(label: String, i: Int) = settled(rule.onAllNodes(hasText(label) and hasClickAction())[i].performScrollTo())

    @Test
    fun aBillDraftIsSplitBetweenTwoPeopleAndSaved() {
        tool("Bills")
        button("Bill add").press()
        field("Title").performTextInput("Dinner")
        for (name in listOf("Ann", "Bo")) {
            field("Name").performTextInput(name)
            // The first Add belongs to the people row; each press adds the typed name.
            nth("Add", 0).press()
        }
        field("Line").performTextInput("Pizza")
        field("Amount").performTextInput("300")
        // Ann and Bo are chosen to share Pizza before the second Add adds its line.
        nth("Ann", 0).press()
        nth("Bo", 0).press()
        nth("Add", 1).press()
        field("Line").performTextInput("Beer")
        field("Amount").performTextInput("90")
        // Beer is added with no sharer selected; Bo is then picked on its line.
        nth("Add", 1).press()
        nth("Bo", 2).press() // the share chip of Bo on the beer line: people row, new line's chips, then the lines
        button("Bill save").press()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.bills(ctx).isNotEmpty() } }
        val bill = runBlocking { ThingsApi.bills(ctx).single() }
        val byName = ThingsApi.shares(bill).mapKeys { (id, _) -> bill.people.first { it.id == id }.name }
        // Pizza's ฿300 halves to 150 each, and Beer's ฿90 goes to Bo alone, so Bo owes 150 + 90 =
        // 240.
        assertEquals(mapOf("Ann" to 150.0, "Bo" to 240.0), byName)
        assertEquals(listOf("Pizza", "Beer"), bill.items.map { it.label })
    }

    @Test
    fun aBillShowsEachShareAndAPersonIsMarkedPaid() {
        runBlocking {
            // Pizza is 150 × 2 = 300, shared by Ann and Bo at 150 each; Beer's 90 is Bo's alone,
            // so Bo's share is ฿240.
            ThingsApi.saveBill(ctx, null, "Dinner", today(ctx).toString(), null, "0812345678",
                listOf(Triple("Ann", "blue", null), Triple("Bo", "red", null)),
                listOf(ThingsApi.LineInput("Pizza", 150.0, 2, listOf(0, 1)), ThingsApi.LineInput("Beer", 90.0, 1, listOf(1))))
        }
        tool("Bills")
        rule.waitUntil(WAIT) { shows("Dinner") }
        rule.onNodeWithText("Dinner").performClick()
        rule.onNodeWithText("฿240").assertExists()
        assertEquals(2, rule.onAllNodes(hasText("฿150")).fetchSemanticsNodes().size) // Ann's share and the pizza line
        // The first ○ mark belongs to Ann, the first person; pressing it marks her paid.
        rule.onAllNodes(hasText("○"))[0].performClick()
        rule.waitUntil(WAIT) { runBlocking { ThingsApi.bills(ctx).single().paidBy.isNotEmpty() } }
        val bill = runBlocking { ThingsApi.bills(ctx).single() }
        // paidBy holds exactly Ann's id.
        assertEquals(setOf(bill.people.first { it.name == "Ann" }.id), bill.paidBy)
    }
}
