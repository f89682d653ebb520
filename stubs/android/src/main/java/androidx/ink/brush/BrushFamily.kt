/*
 * Stand-in for androidx.ink (served in no version here): a brush family, reduced to its name, how
 * much of the colour's opacity it lays down, whether pressure thins it, and its self-overlap.
 */
package androidx.ink.brush

class BrushFamily(
    val name: String,
    val opacity: Float = 1f,
    val pressureSensitive: Boolean = false,
    val selfOverlap: SelfOverlap = SelfOverlap.ANY,
)
