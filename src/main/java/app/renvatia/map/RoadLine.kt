/*
 * Exposes one leg's coordinates as a List by delegation.
 */
package app.renvatia.map

/** One leg's road geometry as a read-only list of coordinate pairs, with the leg key and line colour. */
class RoadLine(val legKey: String, val color: String, private val coords: List<DoubleArray>) : List<DoubleArray> by coords {
    /**
     * Two lines with the same leg key and point count are equal even if their colour or
     * coordinates differ.
     */
    override fun equals(other: Any?) = other is RoadLine && other.legKey == legKey && other.coords.size == coords.size
    override fun hashCode() = legKey.hashCode() * 31 + coords.size
}
