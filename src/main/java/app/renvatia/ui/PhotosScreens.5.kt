package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// This part of the PhotosScreens file holds the small helpers that read and write Compose
// state for the album and photo screens. It also holds a helper that picks an album by its
// label and launches a coroutine for it. The other parts hold the screens themselves.

private fun albumsRootAlbum(state: MutableState<PhotosApi.Album?>): PhotosApi.Album? = state.value

private fun albumsRootAbout(state: MutableState<Int>): Int = state.value

private fun setAlbumsRootAbout(state: MutableState<Int>, value: Int) {
    // Assigning value is what lets composables that read this state see the change and recompose.
    // The setters below work the same way.
    state.value = value
}

private fun albumsRootRenaming(state: MutableState<Boolean>): Boolean = state.value

private fun setAlbumsRootRenaming(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun albumsRootConfirmDelete(state: MutableState<Boolean>): Boolean = state.value

private fun setAlbumsRootConfirmDelete(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun albumsRootFilter(state: MutableState<String>): String = state.value

/** Finds the key whose label is [label] and launches [pick] with it in [scope]. */
private fun albumsRootPickAlbumByLabel(labels: Map<String, String>, scope: CoroutineScope, pick: suspend CoroutineScope.(String) -> Unit, label: String) {
    // The lookup runs before anything is launched, so a label that no entry carries throws
    // NoSuchElementException in the caller and no coroutine starts. When several keys share the
    // label, the first entry in the map's iteration order wins.
    val key = labels.entries.first { it.value == label }.key
    // This returns as soon as the coroutine is started, without waiting for pick to finish. Pick
    // runs in scope and is cancelled along with it.
    scope.launch { pick(key) }
}

private fun albumsRootText(state: MutableState<String>): String = state.value

private fun setAlbumsPaneAlbums(state: MutableState<List<PhotosApi.Album>>, albums: List<PhotosApi.Album>) {
    state.value = albums
}

private fun setAlbumsPaneLabels(state: MutableState<Map<String, String>>, labels: Map<String, String>) {
    state.value = labels
}

private fun setAlbumsPaneText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAlbumsPaneName(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPickerAlbums(state: MutableState<List<PhotosApi.Album>>, albums: List<PhotosApi.Album>) {
    state.value = albums
}

private fun setPhotosPanePhotos(state: MutableState<List<PhotosApi.Photo>>, photos: List<PhotosApi.Photo>) {
    state.value = photos
}

private fun setPhotosPaneFilter(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPhotosPaneSelected(state: MutableState<Set<String>>, selected: Set<String>) {
    state.value = selected
}

// Which grid photo the detail view is showing, as an index into the photo list.
private fun setPhotosPaneIndex(state: MutableState<Int?>, index: Int?) {
    state.value = index
}

private fun setPhotosPaneOpenPhoto(state: MutableState<PhotosApi.Photo?>, photo: PhotosApi.Photo?) {
    state.value = photo
}

private fun setAlbumsRootAlbum(state: MutableState<PhotosApi.Album?>, album: PhotosApi.Album?) {
    state.value = album
}

private fun setAlbumsRootFilter(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAlbumsRootText(state: MutableState<String>, value: String) {
    state.value = value
}
