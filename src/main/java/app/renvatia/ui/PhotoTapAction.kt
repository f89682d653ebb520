/*
 * Binds a photo to tap handling as a no-argument function that uses the selection set captured
 * when it was built.
 */
package app.renvatia.ui

import app.renvatia.net.PhotosApi

/** Tap action of a photo cell: toggles it while a selection is active, else opens it. */
internal class PhotoTapAction(
    private val selected: Set<String>, private val onToggle: (String?) -> Unit,
    private val p: PhotosApi.Photo, private val onOpen: (Int) -> Unit,
    private val photos: List<PhotosApi.Photo>
) : () -> Unit {
    override fun invoke() {
        // indexOf searches photos, not the grid's items, and gives -1 when p is absent.
        if (selected.isNotEmpty()) onToggle(p.id) else onOpen(photos.indexOf(p))
    }
}
