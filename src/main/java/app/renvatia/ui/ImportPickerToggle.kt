/*
 * Removes id from picked when on is true, otherwise adds it.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Toggles one id in the picked set. */
private class ImportPickerToggle(
    private val on: Boolean,
    private val id: String,
    private val picked: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        val set = picked.value
        // Assigns a new set instead of mutating in place.
        picked.value = if (on) set - id else set + id
    }
}

/*
 * Toggles one id in the shared picked set, removing it when on is true; the callback's argument is
 * ignored.
 */
private class ImportPickerCheck(
    private val on: Boolean,
    private val id: String,
    private val picked: MutableState<Set<String>>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        picked.value = picked.value.run { if (on) this - id else this + id }
    }
}
