/*
 * Splits per-leg routes into pieces tagged with the legs that run alongside them. Points are
 * projected to local metres, each leg is densified into short segments, and each segment is
 * indexed in a grid by its midpoint. Each leg then labels its segments with the legs found nearby,
 * reverts short shared runs, and emits the runs it owns.
 */
package app.renvatia.map

import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max

/**
 * Pure shared-route segmentation for the Trip tab maps.
 *
 * This splits the resolved per-leg paths into runs with a known set of legs so a map
 * screen can stroke the shared portion once, anchored to the owning leg.
 * A run is "shared" when it passes near another leg for a meaningful distance
 * (>= minShared); shorter brushes stay on their own leg.
 */
object TripRouteOverlap {

    data class Piece(
        val path: List<Pair<Double, Double>>,
        val legs: List<Int>,   // sorted ascending; starts with the owning leg
    )

    private const val R = 6_371_008.8              // mean Earth radius
    private const val RAD = Math.PI / 180.0

    /**
     * Equirectangular projection: x is longitude and y is latitude scaled to metres, so distances
     * grow less exact away from the mean latitude.
     */
    private fun splitX(metersPerDeg: Double, v: Pair<Double, Double>) = v.second * metersPerDeg
    private fun splitY(metersPerDeg: Double, v: Pair<Double, Double>) = v.first * metersPerDeg

    class Seg(val leg: Int, val ax: Double, val ay: Double, val bx: Double, val by: Double)

    /**
     * Packs a cell's two coordinates into one hash key.
     */
    private fun splitKey(i: Long, j: Long) = i * 1_000_003L + j

    /**
     * Distance from (px, py) to the nearest point of s, where t is the projection clamped to the
     * segment; a zero-length segment measures to its start.
     */
    private fun splitDist(px: Double, py: Double, s: Seg): Double {
        val dx = s.bx - s.ax; val dy = s.by - s.ay
        val len2 = dy * dy + dx * dx
        val t = if (len2 == 0.0) 0.0
        else (((px - s.ax) * dx + (py - s.ay) * dy) / len2).coerceIn(0.0, 1.0)
        return hypot(px - s.ax - dx * t, py - s.ay - t * dy)
    }

    /**
     * Split [legs] (each a leg's resolved path of (lat, lon) points) into overlap
     * pieces. Returns one [Piece] per maximal run of constant leg-membership whose lowest
     * leg is the owning one, in leg order.
     *
     * @param sampleM sample spacing used to find proximity
     * @param nearM a sample within this meters of another leg counts as shared
     * @param minShared a shared run must be at least this many meters to survive; shorter
     *   accidental brushes stay on their original leg
     */
    fun split(
        legs: List<List<Pair<Double, Double>>>,
        sampleM: Double = 25.0,
        nearM: Double = 35.0,
        minShared: Double = 120.0,
    ): List<Piece> {
        val all = legs.flatten()
        if (all.isEmpty()) return emptyList()
        // Metres per degree of longitude at the mean latitude of all points. latM is about
        // 111,195, so at 60° lonM is about half of that.
        val lonM = cos(all.sumOf { it.first } / all.size * RAD) * R * RAD
        val latM = R * RAD
        // Densify each leg so membership is tested per short run of samples.
        val poly = legs.map { leg ->
            val pts = mutableListOf<Pair<Double, Double>>()
            leg.forEachIndexed { i, p ->
                if (i == 0) { pts.add(p); return@forEachIndexed }
                val a = leg[i - 1]
                // Each step is cut into n parts no longer than sampleM. A 60 m step at 25 m gives
                // ceil(2.4) = 3 parts of 20 m, and repeated points still get one part.
                val n = max(1, ceil(hypot(
                    splitX(lonM, p) - splitX(lonM, a),
                    splitY(latM, p) - splitY(latM, a),
                ) / sampleM).toInt())
                for (t in 1..n) {
                    pts.add((a.first + (p.first - a.first) * t / n) to (a.second + (p.second - a.second) * t / n))
                }
            }
            pts
        }
        // Index every densified segment by the grid cell of its midpoint.
        val grid = max(nearM, sampleM) * 2
        val index = HashMap<Long, MutableList<Seg>>()
        poly.forEachIndexed { i, pts ->
            for (j in 1 until pts.size) {
                val s = Seg(i, splitX(lonM, pts[j - 1]), splitY(latM, pts[j - 1]),
                    splitX(lonM, pts[j]), splitY(latM, pts[j]))
                val gx = floor((s.ax + s.bx) / 2 / grid).toLong()
                val gy = floor((s.ay + s.by) / 2 / grid).toLong()
                index.getOrPut(splitKey(gx, gy)) { mutableListOf() }.add(s)
            }
        }
        val pieces = mutableListOf<Piece>()
        poly.forEachIndexed { li, pts ->
            if (pts.size < 2) return@forEachIndexed
            // mem[k] is the sorted set of legs, own leg included, that have a segment within nearM
            // of segment k's midpoint.
            val mem = (1 until pts.size).map { k ->
                val x = (splitX(lonM, pts[k - 1]) + splitX(lonM, pts[k])) / 2
                val y = (splitY(latM, pts[k - 1]) + splitY(latM, pts[k])) / 2
                val gx = floor(x / grid).toLong(); val gy = floor(y / grid).toLong()
                val others = HashSet<Int>()
                for (dx in -1..1) for (dy in -1..1)
                    index[splitKey(gx + dx, gy + dy)]?.forEach { s ->
                        if (s.leg != li && splitDist(x, y, s) <= nearM) others.add(s.leg)
                    }
                (others + li).sorted()
            }.toMutableList()
            // Drop short shared runs back to the owning leg only, before grouping.
            val own = listOf(li)
            var i = 0
            while (i < mem.size) {
                var j = i
                while (j + 1 < mem.size && mem[j + 1] == mem[i]) j++
                if (mem[i] != own && (i..j).sumOf { k ->
                        hypot(splitX(lonM, pts[k + 1]) - splitX(lonM, pts[k]),
                            splitY(latM, pts[k + 1]) - splitY(latM, pts[k]))
                    } < minShared)
                    for (k in i..j) mem[k] = own
                i = j + 1
            }
            // Emit a piece only for runs whose lowest leg is this one; each path also
            // includes the first point of the next run so pieces join.
            i = 0
            while (i < mem.size) {
                var j = i
                while (j + 1 < mem.size && mem[j + 1] == mem[i]) j++
                if (mem[i][0] == li)
                    // Segments i..j span points i..j+1, so the exclusive end j+2 never passes
                    // pts.size.
                    pieces.add(Piece(pts.subList(i, j + 2).toList(), mem[i]))
                i = j + 1
            }
        }
        return pieces
    }
}
