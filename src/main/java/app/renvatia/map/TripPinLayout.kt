/*
 * Spreads map pins so none overlap, placing them in input order and testing each only against pins
 * already placed, so earlier pins never move and the output keeps the input's order and size. A
 * colliding pin takes the first ladder slot that is in bounds and clear, or else the first clear
 * one.
 */
package app.renvatia.map

import kotlin.math.abs

/**
 * Pure pin de-overlap for the Trip tagging map. Nudges each marker that collides with
 * an already placed one to the first free slot in a fixed candidate ladder, ordered
 * lexicographically by (dist², dy, dx). The candidate set is fixed-size (21×21), not
 * radius-bounded, so the result is a function of the inputs alone.
 */
object TripPinLayout {

    data class Pin(val id: String, val x: Float, val y: Float)

    // Lexicographic (dist², dy, dx): (0, 0) is the natural point; the ±1..±10 ladder
    // is tried in bounds first, then falls back to the first clear candidate.
    private val candidates = (-10..10).flatMap { dy ->
        (-10..10).map { dx -> dx to dy }
    }.sortedWith(compareBy({ it.first * it.first + it.second * it.second },
        { it.second }, { it.first }))

    /**
     * Two pins are clear when they are at least 40·step apart horizontally or 44·step apart
     * vertically, so they collide only when they are close on both axes.
     */
    private fun spreadClear(step: Float, a: Pin, b: Pin): Boolean =
        abs(a.x - b.x) >= 40f * step || abs(a.y - b.y) >= 44f * step

    /**
     * The bounds keep a 20·step margin on both sides, 48·step at the top and pad at the bottom.
     */
    private fun spreadInside(step: Float, W: Float, H: Float, pad: Float, p: Pin): Boolean =
        p.x >= 20f * step && p.x <= W - 20f * step &&
            p.y >= 48f * step && p.y <= H - pad

    /** Nudge colliding pin centers to the nearest free slot. */
    fun spread(
        points: List<Pin>, W: Float, H: Float, step: Float, pad: Float,
    ): List<Pin> {
        val out = mutableListOf<Pin>()
        for (p in points) {
            if (out.isEmpty() || out.all { spreadClear(step, p, it) }) { out.add(p); continue }
            // Slots are 44·step apart on both axes, which matches the full vertical clearance.
            val all = candidates.map { (dx, dy) ->
                p.copy(x = p.x + dx * 44f * step, y = dy * 44f * step + p.y)
            }
            val shifted = all.firstOrNull { c ->
                spreadInside(step, W, H, pad, c) &&
                    (out.isEmpty() || out.all { spreadClear(step, c, it) })
            } ?: all.first { c ->
                out.isEmpty() || out.all { spreadClear(step, c, it) }
            }
            out.add(shifted)
        }
        return out
    }
}
