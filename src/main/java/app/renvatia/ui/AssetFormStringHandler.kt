/*
 * Turns each keystroke in a text field into a write on one Compose MutableState. The new string
 * replaces the old value, and any composable that reads the state recomposes with it.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * `(String) -> Unit` text-change handler, dispatched by [classId]: every id stores the
 * new text in the captured state.
 */
internal class AssetFormStringHandler(
    private val classId: Int,
    private val state: MutableState<Any?>,
) : (String) -> Unit {

    /**
     * Receives the field's whole current text, not a single change. For example, typing "b" after
     * "a" arrives as "ab", and that string replaces the stored value.
     */
    override fun invoke(value: String) {
        // Every id, including values outside 0..28 and negatives, ends in the same assignment. An
        // unknown id therefore never throws, and the stored result never depends on classId.
        when (classId) {
            0 -> state.value = value
            1 -> state.value = value
            2 -> state.value = value
            3 -> state.value = value
            4 -> state.value = value
            5 -> state.value = value
            6 -> state.value = value
            7 -> state.value = value
            8 -> state.value = value
            9 -> state.value = value
            10 -> state.value = value
            11 -> state.value = value
            12 -> state.value = value
            13 -> state.value = value
            14 -> state.value = value
            15 -> state.value = value
            16 -> state.value = value
            17 -> state.value = value
            18 -> state.value = value
            19 -> state.value = value
            20 -> state.value = value
            21 -> state.value = value
            22 -> state.value = value
            23 -> state.value = value
            24 -> state.value = value
            25 -> state.value = value
            26 -> state.value = value
            27 -> state.value = value
            28 -> state.value = value
            else -> state.value = value
        }
    }
}
