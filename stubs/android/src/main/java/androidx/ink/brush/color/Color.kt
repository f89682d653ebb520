/*
 * Stand-in for androidx.ink (served in no version here): an ink colour held as a packed ARGB int.
 */
package androidx.ink.brush.color

class Color(private val argb: Int) {
    fun toArgb(): Int = argb
    override fun equals(other: Any?) = other is Color && other.argb == argb
    override fun hashCode() = argb
}

fun Color.toArgb(): Int = this.toArgb()
