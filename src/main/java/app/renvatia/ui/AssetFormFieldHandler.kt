/*
 * Gives Compose controls a single callable for value changes of any type P1. Each call stores the
 * argument in the captured MutableState, and any composable that reads that state recomposes.
 * Because P1 is erased at runtime, the handler accepts whatever the control passes and does not
 * check it against the state's declared type.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * One-field `(P1) -> Unit` change handler, dispatched by [classId]: every id stores the
 * new value (text, or the checked flag for id 23) in the captured state.
 */
@Suppress("UNCHECKED_CAST")
internal class AssetFormFieldHandler<P1>(
    private val classId: Int,
    private val state: MutableState<*>,
) : (P1) -> Unit {

    /**
     * The unchecked cast to MutableState<Any?> always succeeds at runtime, so a P1 of the wrong
     * type is stored without error. The ClassCastException shows up later, where a reader uses the
     * value as the state's own type.
     */
    override fun invoke(p1: P1) {
        // Every id stores p1 unchanged, with no conversion, so a Boolean or a String goes in
        // exactly as it arrives. Ids outside 0..28 also reach an assignment, so an unknown id
        // never throws here.
        when (classId) {
            0 -> (state as MutableState<Any?>).value = p1
            1 -> (state as MutableState<Any?>).value = p1
            2 -> (state as MutableState<Any?>).value = p1
            3 -> (state as MutableState<Any?>).value = p1
            4 -> (state as MutableState<Any?>).value = p1
            5 -> (state as MutableState<Any?>).value = p1
            6 -> (state as MutableState<Any?>).value = p1
            7 -> (state as MutableState<Any?>).value = p1
            8 -> (state as MutableState<Any?>).value = p1
            9 -> (state as MutableState<Any?>).value = p1
            10 -> (state as MutableState<Any?>).value = p1
            11 -> (state as MutableState<Any?>).value = p1
            12 -> (state as MutableState<Any?>).value = p1
            13 -> (state as MutableState<Any?>).value = p1
            14 -> (state as MutableState<Any?>).value = p1
            15 -> (state as MutableState<Any?>).value = p1
            16 -> (state as MutableState<Any?>).value = p1
            17 -> (state as MutableState<Any?>).value = p1
            18 -> (state as MutableState<Any?>).value = p1
            19 -> (state as MutableState<Any?>).value = p1
            20 -> (state as MutableState<Any?>).value = p1
            21 -> (state as MutableState<Any?>).value = p1
            22 -> (state as MutableState<Any?>).value = p1
            23 -> (state as MutableState<Any?>).value = p1
            24 -> (state as MutableState<Any?>).value = p1
            25 -> (state as MutableState<Any?>).value = p1
            26 -> (state as MutableState<Any?>).value = p1
            27 -> (state as MutableState<Any?>).value = p1
            28 -> (state as MutableState<Any?>).value = p1
            else -> (state as MutableState<Any?>).value = p1
        }
    }
}
