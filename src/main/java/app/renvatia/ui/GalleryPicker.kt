/*
 * Shows a bottom-sheet media picker that lets the user choose photos or videos from the device and
 * hands back their URIs. GalleryPicker first gates on media permissions and only composes
 * GalleryGrid once they are held. GalleryGrid keeps the type filter, album filter, loaded page
 * list and selection as Compose state, reloads from the first page whenever a filter changes, and
 * appends further pages as the grid scrolls near its end. Each cell loads its own bitmap through
 * Thumbnail, and humanBytes formats the total size of the selection.
 */
package app.renvatia.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.media.MediaOriginal
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * videosOnly sets the starting filter: null means all media, false means photos and true means
 * clips. The user can change it from the chip bar.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun GalleryPicker(videosOnly: Boolean? = null, onPicked: (List<Uri>) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The initial value is read once with remember. It is updated only when the permission request
    // returns, so a grant made elsewhere shows only after the next request result.
    var granted by remember { mutableStateOf(MediaOriginal.hasPermissions(context)) }
    var asked by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // asked becomes true after the first permission dialog result. The Settings button is
        // offered only from then on, for the case where the system no longer shows the dialog.
        asked = true
        granted = MediaOriginal.hasPermissions(context)
    }
    // Keyed on Unit, so the request fires once when the sheet first opens without permission, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        if (!granted) launcher.launch(MediaOriginal.permissions())
    }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        Column(Modifier.fillMaxWidth().fillMaxHeight(0.92f)) {
            if (!granted) {
                Column(Modifier.padding(S.md), verticalArrangement = Arrangement.spacedBy(S.md)) {
                    Text(stringResource(R.string.mobile_filesGallery), color = C.ink, style = Txt.h3)
                    Banner(stringResource(R.string.mobile_filesPermission), BannerTone.Warn)
                    Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                        PrimaryButton(stringResource(R.string.mobile_filesGrant), { launcher.launch(MediaOriginal.permissions()) })
                        if (asked) {
                            SecondaryButton(stringResource(R.string.mobile_filesOpenSettings), {
                                // Opens this app's details page in system settings, using a
                                // package: URI built from the running package name.
                                context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
                            })
                        }
                    }
                }
            } else {
                GalleryGrid(videosOnly, onPicked)
            }
        }
    }
}

@Composable
private fun GalleryGrid(videosOnly: Boolean?, onPicked: (List<Uri>) -> Unit) {
    val context = LocalContext.current
    // This local copy of the filter starts from videosOnly. Later changes to the parameter do not
    // reset it, because remember has no key.
    var videos by remember { mutableStateOf(videosOnly) }
    var bucket by remember { mutableStateOf<String?>(null) }
    var items by remember { mutableStateOf<List<MediaOriginal.Item>>(emptyList()) }
    var exhausted by remember { mutableStateOf(false) }
    // setOf and its plus and minus keep insertion order. The numbered badges in the grid therefore
    // show the order in which items were picked.
    val selected = remember { mutableStateOf(setOf<Long>()) }
    var buckets by remember { mutableStateOf<List<Pair<String, Int>>>(emptyList()) }
    val pageSize = 120
    val gridState = rememberLazyGridState()

    // Album names with counts are fetched once, off the main thread. The album row stays hidden
    // while the list is empty.
    LaunchedEffect(Unit) { buckets = withContext(Dispatchers.IO) { loadBuckets(context) } }
    LaunchedEffect(videos, bucket) {
        // The list is cleared before loading so the old filter's items are not shown under the new
        // chips. If the first page comes back shorter than pageSize, there is nothing more to
        // load: 80 results against 120 set exhausted right away.
        items = emptyList(); exhausted = false
        items = withContext(Dispatchers.IO) { loadItems(context, pageSize, videos, bucket) }
        exhausted = items.size < pageSize
    }
    // Append the next page when the viewport nears the bottom.
    LaunchedEffect(gridState) {
        // Only a change in the last visible index emits here. collect handles one emission at a
        // time, so a page load in progress delays the next check rather than running beside it.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { last ->
                if (!exhausted && items.isNotEmpty() && last >= items.size - 6) {
                    // The list, filter and album are captured before suspending so the result can
                    // be matched against the state it was requested for.
                    val base = items
                    val v = videos
                    val b = bucket
                    val more = withContext(Dispatchers.IO) {
                        loadItems(context, pageSize, v, b, offset = base.size.toLong())
                    }
                    // A page fetched for a list that has since been replaced is dropped.
                    if (items !== base || videos != v || bucket != b) return@collect
                    items = items + more
                    if (more.size < pageSize) exhausted = true
                }
            }
    }

    val all = stringResource(R.string.mobile_filesAll)
    val photos = stringResource(R.string.mobile_filesPhotos)
    val clips = stringResource(R.string.mobile_filesClips)
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(stringResource(R.string.mobile_filesGallery), color = C.ink, style = Txt.h3, modifier = Modifier.weight(1f))
            ChipBar(
                options = listOf(all, photos, clips),
                selected = when (videos) { null -> all; false -> photos; else -> clips },
                onSelect = { videos = when (it) { photos -> false; clips -> true; else -> null } },
            )
        }
        if (buckets.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs)
                .horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                Chip(stringResource(R.string.mobile_filesAll), bucket == null) { bucket = null }
                // Only the first 12 albums get a chip. A chip is selected when its name equals
                // bucket exactly.
                buckets.take(12).forEach { (name, n) ->
                    val label = "$name · $n"
                    Chip(label, bucket == name) { bucket = name }
                }
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f),
            state = gridState,
            contentPadding = PaddingValues(S.xs),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Keys are item ids, so cell state such as the loaded thumbnail follows the item when
            // pages are appended.
            itemsIndexed(items, key = { _, it -> it.id }) { _, item ->
                val isSel = item.id in selected.value
                // Gives -1 for unselected items, but the badge that uses it is drawn only when
                // isSel is true.
                val order = selected.value.toList().indexOf(item.id)
                Box(
                    Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(S.r))
                        .clickable { selected.value = if (isSel) selected.value - item.id else selected.value + item.id }
                ) {
                    Thumbnail(item, Modifier.fillMaxSize())
                    if (item.isVideo) {
                        Icon(Icons.Outlined.PlayCircle, null, tint = Color.White, modifier = Modifier.align(Alignment.Center).size(32.dp))
                    }
                    if (isSel) {
                        Box(Modifier.matchParentSize().background(C.orange.copy(alpha = 0.18f)).border(2.dp, C.orange, RoundedCornerShape(S.r)))
                        Box(Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp).clip(CircleShape).background(C.white), contentAlignment = Alignment.Center) {
                            Text("${order + 1}", color = C.ink, style = Txt.sm, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
        // Counts and URIs come only from loaded items and follow grid order, not pick order.
        val selItems = items.filter { it.id in selected.value }
        val bytes = selItems.sumOf { it.size }
        Row(Modifier.fillMaxWidth().padding(S.md), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(stringResource(R.string.mobile_filesSelected, selItems.size.toString(), humanBytes(bytes)), color = C.muted, style = Txt.sm, modifier = Modifier.weight(1f))
            PrimaryButton(stringResource(R.string.mobile_filesUpload, selItems.size.toString()), { onPicked(selItems.map { it.uri }) }, enabled = selItems.isNotEmpty())
        }
    }
}

@Composable
private fun Thumbnail(item: MediaOriginal.Item, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on item.id so a reused slot clears its bitmap when it shows a different item.
    var bmp by remember(item.id) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(item.id) { bmp = withContext(Dispatchers.IO) { loadThumbnail(context, item) } }
    // Nothing is drawn until the bitmap arrives, or if loading yields null.
    bmp?.let { Image(it.asImageBitmap(), null, modifier = modifier, contentScale = ContentScale.Crop) }
}

/**
 * Uses binary units. 1_500_000 gives 1.43, shown as "1 MB"; 1536 gives 1.5, rounded up to "2 KB";
 * 2_147_483_648 gives "2.0 GB". Values under 1024 show as whole bytes. The decimal separator
 * follows the default locale.
 */
fun humanBytes(n: Long): String = when {
    n >= 1_073_741_824 -> "%.1f GB".format(n / 1_073_741_824.0)
    n >= 1_048_576 -> "%.0f MB".format(n / 1_048_576.0)
    n >= 1024 -> "%.0f KB".format(n / 1024.0)
    else -> "$n B"
}
