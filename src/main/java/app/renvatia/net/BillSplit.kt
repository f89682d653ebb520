/*
 * Splits bill lines evenly among the known people each line names, in whole satang, so that the
 * per-person totals add up exactly to the assigned amount. split multiplies every line by units so
 * each equal share divides exactly as a BigInteger, then sums the shares per person. It floors
 * those sums and hands out the leftover satang by largest remainder, then rounds each person's
 * per-line parts to match their total. balance compares one person's share from a split result
 * with their payments.
 */
package app.renvatia.net

import java.math.BigInteger
import kotlin.math.floor
import kotlin.math.max

/**
 * Splits a bill's lines between its people in whole satang and reports each person's balance.
 */
object BillSplit {
    data class Part(val lineId: String, val label: String, val satang: Long)
    data class Share(val personId: String, val satang: Long, val lines: List<Part>) {
        val amount: Double get() = satang / 100.0
    }
    data class Result(val people: List<Share>, val totalSatang: Long, val unassignedSatang: Long) {
        val total: Double get() = totalSatang / 100.0
        val unassigned: Double get() = unassignedSatang / 100.0
    }
    // All figures are kept as satang longs; the doubles are derived views in baht.
    data class Balance(val owedSatang: Long, val paidSatang: Long, val remainingSatang: Long, val pendingSatang: Long, val overpaidSatang: Long) {
        val owed: Double get() = owedSatang / 100.0
        val paid: Double get() = paidSatang / 100.0
        val remaining: Double get() = remainingSatang / 100.0
        val pending: Double get() = pendingSatang / 100.0
        val overpaid: Double get() = overpaidSatang / 100.0
    }

    // Divisible by every head count from 1 to 24, so a scaled line amount splits exactly.
    private val units = BigInteger("5354228880")

    fun satang(d: Double): Long {
        // Throws IllegalArgumentException for NaN, infinities, negatives or anything above
        // 100,000,000, then rounds half up; 2.5 gives floor(250 + 0.5) = 250.
        require(!d.isInfinite() && !d.isNaN() && d >= 0 && d <= 100_000_000) { "invalid_bill_amount" }
        return floor(d * 100 + 0.5).toLong()
    }

    // One person's money position against their share of the split.
    fun balance(bill: ThingsApi.Bill, personId: String, split: Result = this.split(bill.items, bill.people)): Balance {
        // Rounded satang of a raw payment amount.
        fun paymentSatang(d: Double): Long {
            // The upper bound here only keeps the satang value inside a Long, unlike the tighter
            // bound on line amounts.
            require(!d.isInfinite() && !d.isNaN() && d >= 0 && d < Long.MAX_VALUE / 100.0)
            return floor(d * 100 + 0.5).toLong()
        }

        // Throws IllegalArgumentException if the person is not on the bill or has no share in the
        // split.
        val person = requireNotNull(bill.people.firstOrNull { it.id == personId })
        val owed = requireNotNull(split.people.firstOrNull { it.personId == personId }).satang
        val mine = bill.payments.filter { it.personId == personId }
        // A person marked as paid with no payment rows counts as having paid their full share.
        val depositApplies = person.paidAt != null && mine.isEmpty()
        val paid = if (depositApplies) owed
            else mine.filter { it.status == "verified" || it.status == "approved" }.fold(0L) { acc, x -> Math.addExact(acc, paymentSatang(x.amount)) }
        val pending = if (depositApplies) 0L
            else mine.filter { it.status == "pending" }.fold(0L) { acc, x -> Math.addExact(acc, paymentSatang(x.amount)) }
        return Balance(
            owedSatang = owed,
            paidSatang = paid,
            remainingSatang = max(0, owed - paid),
            pendingSatang = pending,
            overpaidSatang = max(0, paid - owed),
        )
    }

    fun split(lines: List<ThingsApi.Line>, people: List<ThingsApi.Person>): Result {
        data class Row(val id: String, val label: String, val value: BigInteger)

        // The cap keeps every head count within the range the units comment covers, which the
        // exact division below relies on.
        require(people.size <= 24)
        val stronge = people.map { it.id }.toSet()
        val scaledBy = people.associate { it.id to BigInteger.ZERO }.toMutableMap()
        val parts = people.associate { it.id to mutableListOf<Row>() }
        var total = 0L
        var unassigned = 0L
        lines.forEach { line ->
            val lineSatang = satang(line.amount)
            total += lineSatang
            // Unknown ids are dropped and duplicates removed, so nobody is charged twice for one
            // line.
            val ids = line.personIds.filter(stronge::contains).distinct()
            // A line with no known people still adds to the total but is kept out of every share.
            if (ids.isEmpty()) { unassigned += lineSatang; return@forEach }
            val scaledShare = BigInteger.valueOf(lineSatang).multiply(units).divide(BigInteger.valueOf(ids.size.toLong()))
            ids.forEach { id ->
                scaledBy[id] = scaledBy.getValue(id).add(scaledShare)
                parts.getValue(id).add(Row(line.id, line.label, scaledShare))
            }
        }

        // Floor each share, then hand the leftover satang to the largest remainders (ties by position).
        val rounded = people.map { scaledBy.getValue(it.id).divide(units).longValueExact() }.toMutableList()
        // Flooring loses less than one satang per person, so each person gets at most one extra.
        // For example, 1000 satang shared by three floors to 333 each, which leaves 1. The
        // remainders tie, so the first person gets 334.
        var remaining = total - unassigned - rounded.sum()
        people.indices.sortedWith(compareByDescending<Int> { scaledBy.getValue(people[it].id).remainder(units) }.thenBy { it })
            .forEach { idx -> if (remaining > 0) { rounded[idx] += 1; remaining -= 1 } }

        val half = units / BigInteger.valueOf(2L)
        return Result(people.mapIndexed { idx, p ->
            val l = parts.getValue(p.id).map { row ->
                val allocated = ((row.value + half) / units).longValueExact()
                Part(row.id, row.label, allocated)
            }.toMutableList()
            // Any rounding difference against the person's total goes onto their largest line.
            val d = rounded[idx] - l.sumOf { it.satang }
            // d may be negative as well as positive.
            if (d != 0L && l.isNotEmpty()) {
                val maxIdx = l.indices.maxByOrNull { l[it].satang }!!
                l[maxIdx] = l[maxIdx].copy(satang = l[maxIdx].satang + d)
            }
            Share(p.id, rounded[idx], l)
        }, total, unassigned)
    }
}
