/*
 * Click callback that opens the captured story through onOpen, using
 * StoriesScreenJustifiedGalleryCell.openFirst when classId is 0 and openSecond for any other
 * value.
 */
package app.renvatia.ui

import app.renvatia.net.StoriesApi

internal class StoriesScreenJustifiedGalleryItem(
    private val onOpen: (StoriesApi.Story) -> Unit,
    private val story: StoriesApi.Story,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        return when (classId) {
            0 -> {
                StoriesScreenJustifiedGalleryCell.openFirst(onOpen, story)
            }

            else -> {
                StoriesScreenJustifiedGalleryCell.openSecond(onOpen, story)
            }
        }
    }
}
