/*
 * Stand-in for androidx.ink (served in no version here): the kind of pointer that drew a stroke,
 * by its stored int value; unknown values read as UNKNOWN.
 */
package androidx.ink.brush

enum class InputToolType(val value: Int) {
    UNKNOWN(0), MOUSE(1), TOUCH(2), STYLUS(3);

    companion object {
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
