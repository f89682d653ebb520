/*
 * Walks consecutive GPS fixes and treats each step from fix k-1 to fix k as the unit of colouring.
 * Steps with timestamps too far apart become gap pairs. Other steps extend the current run when
 * their activity colour matches, or else open a new run. Each run becomes a Leg with a
 * content-derived key, and legOfStep lets callers map a step back to its leg.
 */
package app.renvatia.map

import app.renvatia.net.GpsApi
import java.time.Instant

/**
 * Split a day's track into coloured runs: sequential same-colour steps merge
 * into one polyline; where consecutive fixes are more than GAP_SECONDS apart
 * the interval is never bridged and is recorded as a gap instead.
 */
object TrackLegs {
    /** Consecutive fixes further apart than this form a gap, not a line. */
    const val GAP_SECONDS = 900L // 15 min

    /**
     * One renderable leg. [key] is the first fix's id, the number of whole
     * 5-point buckets and the id-sum over those buckets.
     */
    class Leg(val key: String, val color: String, val activity: String, val points: List<GpsApi.Point>)

    /**
     * The whole cut: legs to draw, the gap segments between them, and a
     * step→leg map.
     */
    class Cut(
        val legs: List<Leg>,
        val gaps: List<Pair<GpsApi.Point, GpsApi.Point>>,
        /** Step index → index into [legs] (the colour-run it landed in), or -1. */
        val legOfStep: IntArray,
    )

    fun of(points: List<GpsApi.Point>): Cut {
        /**
         * An unparsable timestamp becomes null, and any step touching it skips the gap check and
         * is drawn as connected.
         */
        val ts = points.map { runCatching { Instant.parse(it.at).epochSecond }.getOrNull() }
        val runs = mutableListOf<Triple<String, String, MutableList<GpsApi.Point>>>() // activity, color, pts
        val gapSegs = mutableListOf<Pair<GpsApi.Point, GpsApi.Point>>()
        val legOfStep = IntArray(points.size) { -1 }
        var prevGap = false
        /**
         * Index 0 has no preceding fix, so legOfStep[0] stays -1, as does every gap step.
         */
        for (k in 1 until points.size) {
            // After a gap, this step opens a new leg even with the same colour.
            val justCut = prevGap
            prevGap = false
            val prev = ts[k - 1]; val cur = ts[k]
            if (prev != null && cur != null && cur - prev > GAP_SECONDS) {
                gapSegs += points[k - 1] to points[k]
                prevGap = true
                continue
            }
            val act = points[k].activityType ?: "unknown"
            val color = MapStyles.activityColor(act)
            val last = runs.lastOrNull()
            // A merged step keeps the run's first activity label, even if its own activity is
            // different but maps to the same colour.
            if (last != null && last.second == color && !justCut) last.third += points[k]
            else runs += Triple(act, color, mutableListOf(points[k - 1], points[k]))
            legOfStep[k] = runs.size - 1
        }
        val legs = runs.map { (act, color, pts) ->
            // id-sum over whole 5-point buckets only; a half-filled tail is left out.
            val full = pts.size / 5 * 5
            // For 12 points, full is 10, the key holds 2 buckets and the sum covers ids 0–9. The
            // key therefore stays the same while fewer than five points are appended.
            var idSum = 0L; for (k in 0 until full) idSum += pts[k].id
            Leg("${pts[0].id}~${full / 5}~$idSum", color, act, pts)
        }
        return Cut(legs, gapSegs, legOfStep)
    }
}
