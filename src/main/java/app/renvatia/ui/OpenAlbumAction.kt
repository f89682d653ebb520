/*
 * Binds one album to an open-album callback as a no-argument action.
 */
package app.renvatia.ui

import app.renvatia.net.PhotosApi

class OpenAlbumAction(private val onOpenAlbum: (PhotosApi.Album) -> Unit, private val a: PhotosApi.Album) :
    () -> Unit {
    override fun invoke() {
        onOpenAlbum(a)
    }
}
