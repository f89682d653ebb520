/*
 * Converts calendar dates in the app's display timezone to and from the UTC ISO strings used for
 * queries, and renders them with Thai month abbreviations and years offset by 543. Inputs are
 * "yyyy-MM-dd", "yyyy-MM" or "yyyy" strings. The range methods return half-open UTC bounds, while
 * hhmm and relative turn UTC timestamps back into local time. zone() is evaluated on every call
 * rather than cached.
 */
package app.renvatia.map

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.AppContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** Dates in the app's display timezone, with Thai month names and Buddhist-era years. */
object ThaiDate {
    /** The app's display timezone. */
    private fun zone(): TimeZone = TimeZone.getTimeZone(RenvaTiaAuth.timeZoneId(AppContext.value))

    /**
     * Index 0 is blank so month numbers 1–12 index the array directly.
     */
    private val TH_MONTHS = arrayOf("", "ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.",
        "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค.")

    private fun format(c: Calendar) = String.format(
        Locale.ROOT, "%04d-%02d-%02d", c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    private fun isoUtc(c: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(c.time)

    /** Naive UTC ISO string (fraction and 'Z' dropped) → epoch millis, or null if unparsable. */
    private fun parseIsoMillis(s: String): Long? {
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Cuts the fraction, the 'Z' and anything past 19 characters, so
        // "2026-06-18T05:30:00.123Z" parses as "2026-06-18T05:30:00"; the text is always read as
        // UTC.
        val t = s.substringBefore('.').substringBefore('Z').take(19)
        return runCatching { f.parse(t)?.time }.getOrNull()
    }

    fun today(): String = format(Calendar.getInstance(zone()))

    fun stepDay(dateStr: String, delta: Int): String {
        val (y, m, d) = dateStr.split("-").map { it.toInt() }
        // Anchoring at 12:00 instead of midnight keeps the moment inside the same calendar day
        // when a day is added across a daylight-saving change.
        val c = Calendar.getInstance(zone()).apply { clear(); set(y, m - 1, d, 12, 0) }
        c.add(Calendar.DAY_OF_MONTH, delta)
        return format(c)
    }

    /** Half-open UTC [start, end) for one local day. */
    fun dayRange(dateStr: String): Pair<String, String> {
        val (y, m, d) = dateStr.split("-").map { it.toInt() }
        val tz = zone()
        // clear() zeroes milliseconds and other leftover fields, so the bounds end in ".000Z". In
        // a UTC+7 zone, "2026-06-18" gives "2026-06-17T17:00:00.000Z" to
        // "2026-06-18T17:00:00.000Z".
        val start = Calendar.getInstance(tz).apply { clear(); set(y, m - 1, d, 0, 0, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        return isoUtc(start) to isoUtc(end)
    }

    fun currentMonth(): String {
        val c = Calendar.getInstance(zone())
        return String.format(Locale.ROOT, "%04d-%02d", c[Calendar.YEAR], c[Calendar.MONTH] + 1)
    }

    fun monthRange(yearMonth: String): Pair<String, String> {
        val (y, m) = yearMonth.split("-").map { it.toInt() }
        val tz = zone()
        val start = Calendar.getInstance(tz).apply { clear(); set(y, m - 1, 1, 0, 0, 0) }
        // Adding one month to the first of the month rolls the year over, so "2025-12" ends at
        // local 2026-01-01.
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        return isoUtc(start) to isoUtc(end)
    }

    fun yearRange(year: String): Pair<String, String> {
        val y = year.toInt()
        val tz = zone()
        val start = Calendar.getInstance(tz).apply { clear(); set(y, 0, 1, 0, 0, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.YEAR, 1) }
        return isoUtc(start) to isoUtc(end)
    }

    /** "2026-06-18" → "18 มิ.ย. 2569"; "2026-06" → "มิ.ย. 2569". */
    fun formatDay(dateStr: String): String {
        val p = dateStr.split("-").map { it.toInt() }
        // A month number outside the table's indices is shown as the bare number instead of
        // failing.
        val mon = if (p[1] in TH_MONTHS.indices) TH_MONTHS[p[1]] else "${p[1]}"
        // Day and year are printed without padding, for example "2025-01-05" becomes "5 <January
        // abbreviation> 2568".
        return "${p[2]} $mon ${p[0] + 543}"
    }

    fun formatMonth(yearMonth: String): String {
        val p = yearMonth.split("-").map { it.toInt() }
        val mon = if (p[1] in TH_MONTHS.indices) TH_MONTHS[p[1]] else "${p[1]}"
        return "$mon ${p[0] + 543}"
    }

    /** "2026" → "พ.ศ. 2569". */
    fun formatYear(year: String): String = "พ.ศ. ${year.toInt() + 543}"

    /** Time-of-day (HH:mm) in the display timezone from a UTC-naive ISO string; "" if unparsable. */
    fun hhmm(iso: String): String {
        val ms = parseIsoMillis(iso) ?: return ""
        val c = Calendar.getInstance(zone()).apply { timeInMillis = ms }
        return String.format(Locale.ROOT, "%02d:%02d", c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])
    }

    /** Relative time: just now / minutes / hours / days ago, else d/M. Empty if blank or unparsable. */
    fun relative(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        val ms = parseIsoMillis(iso) ?: return ""
        // Clamped at zero, so a timestamp slightly in the future still reads as just now.
        val sec = ((System.currentTimeMillis() - ms) / 1000).coerceAtLeast(0)
        return when {
            sec < 60 -> "เมื่อสักครู่"
            sec < 3600 -> "${sec / 60} นาทีที่แล้ว"
            // Integer division truncates, so 7,199 seconds shows as 1 hour.
            sec < 86400 -> "${sec / 3600} ชั่วโมงที่แล้ว"
            sec < 7 * 86400 -> "${sec / 86400} วันที่แล้ว"
            else -> {
                // From 7 days onward the absolute local day/month is shown, unpadded, such as
                // "3/2".
                val c = Calendar.getInstance(zone()).apply { timeInMillis = ms }
                "${c[Calendar.DAY_OF_MONTH]}/${c[Calendar.MONTH] + 1}"
            }
        }
    }
}
