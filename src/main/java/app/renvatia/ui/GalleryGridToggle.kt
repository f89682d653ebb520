/*
 * Toggles one item's id in a selection. It first records the item in known under its id, then
 * calls onSelect with a new set that drops the id when on is true and adds it otherwise.
 */
package app.renvatia.ui

import app.renvatia.media.MediaOriginal

internal class GalleryGridToggle(
    private val known: MutableMap<Long, MediaOriginal.Item>,
    private val item: MediaOriginal.Item,
    private val onSelect: (Set<Long>) -> Unit,
    private val on: Boolean,
    private val selected: Set<Long>
) : () -> Unit {
    override fun invoke() {
        known[item.id] = item
        onSelect(when {
            on -> selected - item.id
            else -> selected + item.id
        })
    }
}
