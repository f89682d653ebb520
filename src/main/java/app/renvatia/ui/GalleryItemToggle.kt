/*
 * Flips an item's membership in a shared set of selected ids: when on it removes the id, otherwise
 * it adds it, replacing the whole set.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.media.MediaOriginal

internal class GalleryItemToggle(
    private val selectedState: MutableState<Set<Long>>,
    private val item: MediaOriginal.Item,
    private val on: Boolean,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = if (on) selectedState.value - item.id else selectedState.value + item.id
    }
}
