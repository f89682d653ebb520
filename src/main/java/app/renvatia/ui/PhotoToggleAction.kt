/*
 * Binds a photo to a toggle callback as a no-argument function that sends the photo's possibly
 * null id.
 */
package app.renvatia.ui

import app.renvatia.net.PhotosApi

/** Long-press action of a photo cell: toggles the photo's selection. */
internal class PhotoToggleAction(
    private val onToggle: (String?) -> Unit,
    private val p: PhotosApi.Photo
) : () -> Unit {
    override fun invoke() {
        onToggle(p.id)
    }
}
