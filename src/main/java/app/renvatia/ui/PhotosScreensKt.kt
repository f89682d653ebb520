/*
 * Shows a photo grid with selection and bulk actions, and a full-screen viewer with pinch zoom and
 * a details panel. PhotosPane holds the screen state in MutableState holders. It reloads photos in
 * a LaunchedEffect keyed on the scope, the album and the identity of the albums list, and passes
 * those holders to top-level action functions that launch coroutines on its scope. A failed action
 * writes its exception message into the shared message state, shown above the grid. Setting the
 * viewing state composes PhotoViewer, whose pages each remember their own zoom and offset.
 */
package app.renvatia.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.renvatia.net.PhotosApi
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlin.ranges.coerceIn
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The PhotoViewer dialog: a pager of photos with a close button, a page counter, and a
// details panel with a map link and a more-actions button.
@Composable
fun PhotoViewer(
    photos: List<PhotosApi.Photo>,
    initialIndex: Int,
    onClose: () -> Unit,
    onSheet: (PhotosApi.Photo) -> Unit,
) {
    // With no photos there is no page to show, and the code below cannot index photos, so it hands
    // control back to the caller.
    if (photos.isEmpty()) { onClose(); return }
    val context = LocalContext.current
    // indexOf returns -1 when the photo is not in the list, so the start page is clamped into
    // range: -1 becomes page 0, and an index past the end becomes the last page.
    val pager = rememberPagerState(initialPage = initialIndex.coerceIn(0, photos.size - 1), pageCount = { photos.size })
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // Everything after the pager in this Box is drawn on top of the photo, so the top bar and
        // details panel overlay it.
        Box(Modifier.fillMaxSize().background(C.navy)) {
            HorizontalPager(state = pager, modifier = Modifier.fillMaxSize()) { page ->
                PhotoPage(photos = photos, pager = pager, page = page)
            }
            // The counter and details follow the page the pager reports as current. Swiping
            // recomposes this block with the new photo.
            val photo = photos[pager.currentPage]

            // Top bar: close + counter.
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(S.md),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top,
            ) {
                // Closing uses the same onClose as a dialog dismiss, so the caller clears its
                // viewing state either way.
                Text("✕", modifier = Modifier.clickable(onClick = onClose).padding(S.xs), style = Txt.lg, color = C.onBlue)
                Text(
                    "${pager.currentPage + 1} / ${photos.size}",
                    style = Txt.sm, color = C.onBlue.copy(alpha = 0.8f),
                )
            }

            // Bottom details panel — name, date, dimensions, size, GPS (tap opens a map).
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(C.navy.copy(alpha = 0.55f))
                    .padding(S.md),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            ) {
                // One line only, so a long name ends in an ellipsis rather than pushing the
                // details down.
                Text(photo.name, style = Txt.sm, color = C.onBlue, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // listOfNotNull drops every missing field before joining with " · ". For example,
                // a photo with no size or GPS shows only its date and dimensions. replace and
                // take(16) turn an ISO-style timestamp into "date hour:minute". %.4f rounds
                // coordinates to four decimals, so 12.345678 shows as 12.3457.
                val details = listOfNotNull(
                    photo.takenAt?.replace('T', ' ')?.take(16),
                    if (photo.width != null && photo.height != null) "${photo.width}×${photo.height}" else null,
                    humanBytes(photo.size),
                    if (photo.lat != null && photo.lng != null) "📍 %.4f, %.4f".format(photo.lat, photo.lng) else null,
                ).joinToString(" · ")
                // The details line is clickable only when both coordinates exist. Otherwise it
                // gets a plain Modifier.
                Text(
                    details,
                    style = Txt.xs, color = C.onBlue.copy(alpha = 0.7f),
                    modifier = if (photo.lat != null && photo.lng != null) {
                        Modifier.clickable {
                            // The coordinates go in both the geo path and the q query, so a map
                            // app both centres on the point and marks it.
                            val uri = Uri.parse("geo:${photo.lat},${photo.lng}?q=${photo.lat},${photo.lng}")
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    } else Modifier,
                )
                // The more-actions button passes the photo now on screen to onSheet. PhotosPane
                // then shows its file sheet.
                Text(
                    "⋯", style = Txt.h2, color = C.onBlue,
                    modifier = Modifier.align(Alignment.End).clickable { onSheet(photo) }.padding(S.xs),
                )
            }
        }
    }
}

/**
 * One page of the viewer. scale, offsetX and offsetY are remembered per page and applied through
 * graphicsLayer. Any scale above 1.05 counts as zoomed in, which enables panning and changes what
 * a double tap does. The opt-in covers combinedClickable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PhotoPage(photos: List<PhotosApi.Photo>, pager: PagerState, page: Int) {
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    val ctx = LocalContext.current
    // PhotoFull builds the data for the image loader from the photo id. crossfade fades the image
    // in once it loads.
    val imageUrl = ImageRequest.Builder(ctx).data(PhotoFull(photos[page].id)).crossfade(true).build()
    // Zoom is clamped to 1–4: scale 3 with a pinch of 2 gives 6, which is held at 4. Pan is added
    // to the offsets only while zoomed.
    val transformState = rememberTransformableState { zoomChange, panChange, _ ->
        if (scale > 1.05f) {
            // Pan around a zoomed-in image.
            scale = (scale * zoomChange).coerceIn(1f, 4f)
            offsetX += panChange.x
            offsetY += panChange.y
        } else {
            // When not zoomed, only the scale changes. If it stays near 1, the offsets reset, so a
            // slight pinch from 1.0 to 1.02 leaves the image centred.
            scale = (scale * zoomChange).coerceIn(1f, 4f)
            if (scale <= 1.05f) { offsetX = 0f; offsetY = 0f }
        }
    }
    // onClick is empty so that the double tap can be detected. A double tap resets a zoomed image
    // to scale 1 and centre, and otherwise jumps to scale 2.
    Box(
        Modifier.fillMaxSize()
            .combinedClickable(
                onClick = {},
                onDoubleClick = {
                    if (scale > 1.05f) { scale = 1f; offsetX = 0f; offsetY = 0f } else scale = 2f
                },
            )
            .transformable(state = transformState, canPan = { scale > 1.05f }),
        contentAlignment = Alignment.Center,
    ) {
        // ContentScale.Fit shows the whole photo. The graphicsLayer scale and translation then
        // enlarge and shift it without a new layout pass.
        AsyncImage(
            model = imageUrl, contentDescription = photos[page].name,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().graphicsLayer {
                scaleX = scale; scaleY = scale
                translationX = offsetX; translationY = offsetY
            },
        )
    }
}

/**
 * These wrappers read or write the holder passed in. A read inside a composable subscribes that
 * composable to the state, so a later write recomposes it.
 */
private fun getPhotos(photos: MutableState<List<PhotosApi.Photo>>) = photos.value

private fun isLoading(loading: MutableState<Boolean>) = loading.value

private fun setLoading(loading: MutableState<Boolean>, value: Boolean) {
        loading.value = value
    }

private fun getMessage(message: MutableState<String>) = message.value

fun getCols(cols: MutableState<Int>) = cols.value

fun setCols(cols: MutableState<Int>, value: Int) {
        cols.value = value
    }

fun getSelected(selected: MutableState<Set<String>>) = selected.value

private fun getCover(cover: MutableState<Int?>) = cover.value

private fun getViewing(viewing: MutableState<PhotosApi.Photo?>) = viewing.value

private fun isShowAlbumPicker(showAlbumPicker: MutableState<Boolean>) = showAlbumPicker.value

fun setShowAlbumPicker(showAlbumPicker: MutableState<Boolean>, value: Boolean) {
        showAlbumPicker.value = value
    }

private fun isShowCreateAlbum(showCreateAlbum: MutableState<Boolean>) = showCreateAlbum.value

private fun setShowCreateAlbum(showCreateAlbum: MutableState<Boolean>, value: Boolean) {
        showCreateAlbum.value = value
    }

/**
 * Calls setPhotoCover for every selected id, although the bar offers Set Cover only when one photo
 * is selected. runAction runs only after the cover calls succeed, and the album's photos are then
 * reloaded.
 */
private fun setCoverForSelected(
    scope: CoroutineScope,
    runAction: () -> Unit,
    ctx: Context,
    album: String,
    photos: MutableState<List<PhotosApi.Photo>>,
    message: MutableState<String>,
    selectedIds: MutableState<Set<String>>,
) {
    scope.launch {
                runCatching {
                    // The ids are read when the coroutine runs, not when the button was tapped.
                    for (id in selectedIds.value) exports.setPhotoCover(ctx, album, id)
                    runAction()
                    photos.value = exports.loadAlbumPhotos(ctx, album)
                }.onFailure { message.value = it.message ?: "Failed" }
            }
}

/**
 * Used from the album view only, since it needs an album id.
 */
private fun removeSelectedFromAlbum(
    scope: CoroutineScope,
    runAction: () -> Unit,
    ctx: Context,
    album: String,
    photos: MutableState<List<PhotosApi.Photo>>,
    message: MutableState<String>,
    selectedIds: MutableState<Set<String>>,
) {
    scope.launch {
                // A failure shows its message. If removal throws, runAction and the photo reload
                // are skipped.
                runCatching {
                    exports.removeFromAlbum(ctx, album, selectedIds.value)
                    runAction()
                    photos.value = exports.loadAlbumPhotos(ctx, album)
                }.onFailure { message.value = it.message ?: "Failed" }
            }
}

/**
 * Clears the selection and assigns a fresh albums list. That changes the identity key of
 * PhotosPane's LaunchedEffect, which then reloads the photos.
 */
private fun starSelected(
    scope: CoroutineScope,
    selectedIds: MutableState<Set<String>>,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
    message: MutableState<String>,
) {
    scope.launch {
                runCatching {
                    // If starPhotos throws, the selection stays and the albums are not reloaded.
                    // Only the message changes.
                    exports.starPhotos(ctx, selectedIds.value)
                    selectedIds.value = emptySet<String>()
                    albums.value = exports.loadAlbums(ctx)
                }.onFailure { message.value = it.message ?: "Failed" }
            }
}

/**
 * Same flow as starSelected: trash, clear the selection, then reload albums so the photos reload
 * through the effect key.
 */
private fun trashSelected(
    scope: CoroutineScope,
    selectedIds: MutableState<Set<String>>,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
    message: MutableState<String>,
) {
    scope.launch {
                runCatching {
                    exports.trashPhotos(ctx, selectedIds.value)
                    selectedIds.value = emptySet<String>()
                    albums.value = exports.loadAlbums(ctx)
                }.onFailure { message.value = it.message ?: "Failed" }
            }
}

/**
 * The albums list is replaced only if symlinkAlbums and loadAlbums both succeed. The album is
 * selected either way, and a failed photo load leaves an empty list instead of setting a message.
 */
private fun openAlbum(
    scope: CoroutineScope,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
    selectedAlbum: MutableState<PhotosApi.Album?>,
    photos: MutableState<List<PhotosApi.Photo>>,
    a: PhotosApi.Album,
) {
    scope.launch {
                             runCatching {
                                 exports.symlinkAlbums(ctx, listOf(a.id)); exports.loadAlbums(ctx)
                             }.onSuccess { albums.value = it }
                             selectedAlbum.value = a
                             photos.value = runCatching { exports.loadAlbumPhotos(ctx, a.id) }.getOrDefault(emptyList())
                         }
}

/** Bulk-action bar for selected photos: count + Set Cover (when exactly
 *  one), Remove from Album (album view), else Add to Album/Star, then Trash and a close button. */
@Composable
private fun PhotoSelectionBar(
    count: Int,
    isAlbum: Boolean,
    modifier: Modifier,
    onAddToAlbum: () -> Unit,
    onRemoveFromAlbum: () -> Unit,
    onSetCover: () -> Unit,
    onStar: () -> Unit,
    onTrash: () -> Unit,
    onClear: () -> Unit,
) {
    // The outer padding forms a margin around the bar before clip and background, and the inner
    // padding spaces the actions inside it.
    Row(
        modifier.fillMaxWidth().padding(S.md).clip(Radii.xl).background(C.navy)
            .padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("$count", style = Txt.h3, color = C.onBlue)
        // The weighted Spacer takes the free width, pushing the actions to the right of the count.
        Spacer(Modifier.weight(1f))
        if (isAlbum) {
            // Set Cover is offered only for a single selected photo, as one album can have only
            // one cover.
            if (count == 1) Text(
                stringResource(R.string.mobile_phSetCover),
                Modifier.clickable { onSetCover() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
            Text(
                stringResource(R.string.mobile_phRemoveFromAlbum),
                Modifier.clickable { onRemoveFromAlbum() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
        } else {
            Text(
                stringResource(R.string.mobile_phAddToAlbum),
                Modifier.clickable { onAddToAlbum() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
            Text(
                stringResource(R.string.mobile_filesStar),
                Modifier.clickable { onStar() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
        }
        // Trash appears in both views and is coloured differently from the other actions.
        Text(
            stringResource(R.string.mobile_filesTrash),
            Modifier.clickable { onTrash() }.padding(S.xs),
            style = Txt.sm,
            color = C.yellow,
        )
        Text("✕", Modifier.clickable { onClear() }.padding(S.xs), style = Txt.lg, color = C.onBlue)
    }
}

/**
 * The photos timeline, or one album's photos when [albumId] is given: a tap opens the viewer, a
 * long press starts a selection that the bar below acts on.
 */
@Composable
fun PhotosPane(
    scopeId: String,
    onOpenAlbums: () -> Unit,
    albumId: String? = null,
    onAlbumChanged: () -> Unit = {},
) {
    val ctx = LocalContext.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val photos = remember { androidx.compose.runtime.mutableStateOf<List<PhotosApi.Photo>>(emptyList()) }
    val albums = remember { androidx.compose.runtime.mutableStateOf<List<PhotosApi.Album>>(emptyList()) }
    // Starts true so the loading rows show until the first load finishes. Nothing shown here sets
    // it back to true.
    val loading = remember { androidx.compose.runtime.mutableStateOf(true) }
    val message = remember { androidx.compose.runtime.mutableStateOf("") }
    val selected = remember { androidx.compose.runtime.mutableStateOf<Set<String>>(emptySet()) }
    val viewing = remember { androidx.compose.runtime.mutableStateOf<PhotosApi.Photo?>(null) }
    val sheet = remember { androidx.compose.runtime.mutableStateOf<PhotosApi.Photo?>(null) }
    val showAlbumPicker = remember { androidx.compose.runtime.mutableStateOf(false) }
    // A star or trash reloads the albums (a new list each time); the photos follow.
    androidx.compose.runtime.LaunchedEffect(scopeId, albumId, System.identityHashCode(albums.value)) {
        // A success also clears any earlier error message. loadAlbumPhotos gets a null albumId
        // when the pane shows the timeline.
        runCatching { exports.loadAlbumPhotos(ctx, albumId) }
            .onSuccess { photos.value = it; message.value = "" }
            .onFailure { message.value = it.message ?: "Failed" }
        // Loading ends after both success and failure, so the loading rows never stay up after a
        // failed load.
        setLoading(loading, false)
    }
    // done runs after a successful remove or set cover: it empties the selection and tells the
    // caller the album changed.
    val done = { selected.value = emptySet<String>(); onAlbumChanged() }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            if (getMessage(message).isNotEmpty()) Text(getMessage(message), Modifier.padding(S.md), color = C.redText, style = Txt.sm)
            if (isLoading(loading)) LoadingRows()
            PhotosTimeline(
                getPhotos(photos), getSelected(selected),
                onOpen = { viewing.value = photos.value.getOrNull(it) },
                onToggle = { id -> selected.value = if (id in selected.value) selected.value - id else selected.value + id },
            )
        }
        // The bar appears only while something is selected. Its isAlbum branch, the only one that
        // calls onRemoveFromAlbum and onSetCover, is taken only when albumId is not null, so the
        // !! there is reached only with an album id.
        if (getSelected(selected).isNotEmpty()) PhotoSelectionBar(
            getSelected(selected).size, albumId != null, Modifier.align(Alignment.BottomCenter),
            onAddToAlbum = { setShowAlbumPicker(showAlbumPicker, true) },
            onRemoveFromAlbum = { removeSelectedFromAlbum(scope, done, ctx, albumId!!, photos, message, selected) },
            onSetCover = { setCoverForSelected(scope, done, ctx, albumId!!, photos, message, selected) },
            onStar = { starSelected(scope, selected, ctx, albums, message) },
            onTrash = { trashSelected(scope, selected, ctx, albums, message) },
            onClear = { selected.value = emptySet() },
        )
    }
    // The viewer opens on the index of the viewed photo in the current list. If that photo was
    // removed, indexOf gives -1, which PhotoViewer clamps to the first page.
    getViewing(viewing)?.let { open ->
        PhotoViewer(getPhotos(photos), getPhotos(photos).indexOf(open), onClose = { viewing.value = null }, onSheet = { sheet.value = it })
    }
    sheet.value?.let { p ->
        FileSheet(p.asFile(), true, null, onDismiss = { sheet.value = null }, onChanged = { sheet.value = null; albums.value = ArrayList() })
    }
    // The picker is hidden before the request starts. The selection is cleared only when
    // addToAlbum succeeds, and it does not trigger a reload or onAlbumChanged.
    if (isShowAlbumPicker(showAlbumPicker)) AlbumPicker(
        onDismiss = { setShowAlbumPicker(showAlbumPicker, false) },
        onPick = { album ->
            setShowAlbumPicker(showAlbumPicker, false)
            scope.launch {
                runCatching { PhotosApi.addToAlbum(ctx, album.id, selected.value.toList()) }
                    .onSuccess { selected.value = emptySet() }
                    .onFailure { message.value = it.message ?: "Failed" }
            }
        },
    )
}
