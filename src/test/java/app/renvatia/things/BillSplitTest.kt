/*
 * Unit-tests BillSplit on hand-built ThingsApi bills, with no backend or UI: split turns lines
 * into whole-satang shares per person, and balance sets one person's share against their payments.
 */
package app.renvatia.things

import app.renvatia.net.BillSplit
import app.renvatia.net.ThingsApi
import org.junit.Assert.assertEquals
import org.junit.Test

/** The bill split rule: whole satang, leftovers by largest remainder, balances from payments. */
class BillSplitTest {
    /**
     * Uses the id as both the person's id and name.
     */
    private fun person(id: String, paidAt: String? = null) = ThingsApi.Person(id, id, "blue", paidAt)
    private fun line(id: String, amount: Double, vararg ids: String) = ThingsApi.Line(id, id, amount, 1, ids.toList())

    @Test
    fun sharesAddUpToTheAssignedSatangAndUnknownPeopleAreLeftOut() {
        val people = listOf(person("a"), person("b"), person("c"))
        // l1's ฿10 = 1000 satang over a, b and c gives 333 each plus one leftover satang, which
        // goes to a (334). l2's ฿5 lists b twice and the unknown x, and b gets all 500. l3's ฿7
        // names only x, so its 700 is unassigned. The total is 2200 = 334 + 833 + 333 + 700.
        val r = BillSplit.split(listOf(line("l1", 10.0, "a", "b", "c"), line("l2", 5.0, "b", "b", "x"), line("l3", 7.0, "x")), people)
        assertEquals(listOf(334L, 833L, 333L), r.people.map { it.satang })
        assertEquals(2200L to 700L, r.totalSatang to r.unassignedSatang)
        assertEquals(listOf(500L, 333L), r.people[1].lines.map { it.satang }.sortedDescending())
    }

    @Test
    fun aBalanceCountsApprovedAndPendingPaymentsAndAPaidMarkWithoutPayments() {
        val bill = ThingsApi.Bill("b", "Dinner", null, "2026-01-01", null, "t",
            listOf(person("a"), person("b", paidAt = "2026-01-02")), listOf(line("l", 100.0, "a", "b")),
            payments = listOf(ThingsApi.Payment("p1", "a", 20.0, "approved", ""), ThingsApi.Payment("p2", "a", 10.0, "pending", ""),
                ThingsApi.Payment("p3", "a", 99.0, "rejected", "")))
        val a = BillSplit.balance(bill, "a")
        // a owes half of ฿100 = 5000. The approved ฿20 counts as paid (2000), the pending ฿10 is
        // kept apart (1000), and the rejected ฿99 is ignored, so remaining is 5000 − 2000 = 3000.
        assertEquals(listOf(5000L, 2000L, 3000L, 1000L, 0L), listOf(a.owedSatang, a.paidSatang, a.remainingSatang, a.pendingSatang, a.overpaidSatang))
        // b has no payments but a paidAt mark, which alone brings remaining to 0.
        assertEquals(0L, BillSplit.balance(bill, "b").remainingSatang)
    }
}
