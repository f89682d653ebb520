/*
 * Packs a dropdown row's click handler into a no-argument function, with classId choosing the
 * branch. Every branch gets the same row value, open state and select callback.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

internal class FormMenuRowAction(
    private val classId: Int,
    private val state: MutableState<Boolean>,
    private val value: String,
    private val onSelect: (String) -> Unit,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            // Case 0 hides the menu before onSelect runs.
            0 -> {
                state.value = false
                onSelect(value)
            }
            1 -> assetCategoryPickerLambda(value, state, onSelect)
            // Any classId other than 0, 1 or 2 runs the trip select helper.
            2 -> mapScreenCompactDateLambda(value, state, onSelect)
            else -> nativeTripFormsTripSelectLambda(value, state, onSelect)
        }
}
