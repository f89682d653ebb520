/*
 * Toggles one id in the shared picked set, removing it when on is true; the callback's argument is
 * ignored.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

private class ImportPickerToggle(
    private val on: Boolean,
    private val id: String,
    private val picked: MutableState<Set<String>>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        picked.value = picked.value.run { if (on) this - id else this + id }
    }
}
