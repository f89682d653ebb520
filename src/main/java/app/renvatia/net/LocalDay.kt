/*
 * Reduces an API date or timestamp to a YYYY-MM-DD string by trying a zoned parse, then a zoneless
 * parse, then plain truncation.
 */
package app.renvatia.net

import android.content.Context

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Turns an API timestamp/date into a local calendar date (YYYY-MM-DD). Raw ISO
 * instants are converted into the zone RenvaTiaAuth reports. A pure date string
 * passes through untouched.
 */
object LocalDay {
    fun of(ctx: Context, iso: String?): String {
        // Null or blank input yields an empty string.
        if (iso.isNullOrBlank()) return ""
        // Short values are already a date.
        if (iso.length <= 10) return iso
        // Full ISO instant → project into the saved zone.
        runCatching {
            // A bad zone id or unparsable instant is swallowed here, and the next attempt runs.
            val zone = ZoneId.of(RenvaTiaAuth.timeZoneId(ctx))
            val dt = OffsetDateTime.parse(iso).atZoneSameInstant(zone)
            return dt.toLocalDate().toString()
        }
        // Local-looking datetime (no zone) — fall back to its date part.
        runCatching { return LocalDateTime.parse(iso.removeSuffix("Z")).toLocalDate().toString() }
        // As a last resort, this returns the first ten characters unchanged.
        return iso.take(10)
    }
}
