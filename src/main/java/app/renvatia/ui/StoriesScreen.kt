/*
 * Shows the user's stories as two feeds: photos grouped by month in justified rows, and shorts in
 * a three-column grid. One effect, keyed on tab, year and a reload counter, fetches the active
 * feed from StoriesApi into `page` or `shorts`. Finished uploads, viewer edits and selection
 * actions all refresh by bumping that counter. A set of selected story ids, built by long-presses
 * in the gallery, drives the selection bar, the photo-sets screen and the share dialog. The
 * viewer, shorts feed, map, sets and share overlays are drawn after the main Screen whenever their
 * nullable index or flag is set.
 */
package app.renvatia.ui

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.renvatia.core.design.R
import app.renvatia.map.StoriesPinMap
import app.renvatia.net.StoriesApi
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.EmptyState
import app.renvatia.ui.kit.Screen
import coil.compose.AsyncImage
import java.time.YearMonth
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The Stories screen: a month-grouped justified gallery of photos and a grid of shorts. Tapping a tile
 * opens the full-screen [StoryViewer]; the header `+` picks from the gallery, the camera takes a single
 * shot, and the chip bar swaps feeds.
 */
@Composable
fun StoriesScreen(onManageFiles: () -> Unit) {
    val ctx = LocalContext.current
    // Every branch compares against the literal "photos", so any other value behaves as the shorts
    // feed.
    var tab by remember { mutableStateOf("photos") }            // photos | shorts
    // A year asked for from elsewhere (FeatureNav.openStories) is taken once.
    var year by remember { mutableStateOf(TabRequests.storiesYear.also { TabRequests.storiesYear = null }) }
    // Stays null until the first photos load succeeds; the subtitle and the year chips are hidden
    // until then. Later reloads replace it only on success, so the old grid remains on screen
    // during a refetch.
    var page by remember { mutableStateOf<StoriesApi.Page?>(null) }
    var shorts by remember { mutableStateOf<List<StoriesApi.Short>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // Only a counter; bumping it is the one way to refetch without changing tab or year, because
    // it is a key of the loading effect.
    var reload by remember { mutableIntStateOf(0) }
    // Index into the `stories` list in its current order, which is the same list mapped into the
    // viewer below.
    var open by remember { mutableStateOf<Int?>(null) }          // photos: open index in the viewer
    var galleryOpen by remember { mutableStateOf(false) }
    // Kept as the state holder itself, not a delegated var, because the selection helpers further
    // down are handed this holder rather than a copied set.
    val selected = remember { mutableStateOf<Set<String>>(emptySet()) }
    var mapOpen by remember { mutableStateOf(false) }
    var feedOpen by remember { mutableStateOf<Int?>(null) }       // shorts: open index in the feed
    var shareSel by remember { mutableStateOf(false) }            // share the multi-selection
    var setsOpen by remember { mutableStateOf(false) }            // photo sets; + sends the selection

    // A change to any key cancels the running fetch and starts a new one.
    LaunchedEffect(tab, year, reload) {
        loading = true; error = null
        try {
            // Only the active feed is fetched; the other feed keeps whatever it last loaded.
            if (tab == "photos") page = StoriesApi.stories(ctx, year)
            else shorts = StoriesApi.shorts(ctx)
        } catch (e: CancellationException) {
            // Cancellation here means the effect restarted or left composition, so it is rethrown
            // instead of being shown as an error.
            throw e
        } catch (e: Throwable) {
            // A failure with a null message clears the error text, so nothing is shown for it.
            error = e.message
        }
        // Also reached after a failure, so the empty state can appear underneath the error text.
        loading = false
    }
    UploadsDoneEffect { reload++ }
    // A day asked for from elsewhere (FeatureNav.openStoriesDay) opens its first story once loaded.
    val day = TabRequests.storiesDay.value
    // Keyed on `page` as well, so a day request that arrives before the photos load is applied
    // once they arrive.
    LaunchedEffect(day, page) {
        val p = page ?: return@LaunchedEffect
        if (day == null) return@LaunchedEffect
        // Prefix match against takenAt picks the first story, in list order, whose timestamp
        // starts with the requested day string; no match leaves the viewer closed.
        p.stories.indexOfFirst { it.takenAt.startsWith(day) }.takeIf { it >= 0 }?.let { open = it }
        // Cleared whether or not a story matched, so later reloads do not reopen the viewer.
        TabRequests.storiesDay.value = null
    }
    val scope = rememberCoroutineScope()

    // The picker gets null on the photos tab and true on shorts. It closes before the upload
    // starts, and an empty pick launches nothing; the current tab is passed to uploadPicked.
    if (galleryOpen) {
        GalleryPicker(
            videosOnly = if (tab == "photos") null else true,
            onPicked = { uris -> galleryOpen = false; if (uris.isNotEmpty()) scope.launch { uploadPicked(ctx, uris, tab) } },
            onDismiss = { galleryOpen = false },
        )
    }

    val labelPhotos = stringResource(R.string.stories_photos)
    val labelClips = stringResource(R.string.nav_clips)
    val stories = page?.stories ?: emptyList()
    // True while anything is selected. Back then clears the selection instead of leaving the
    // screen.
    val pickMode = selected.value.isNotEmpty()
    BackHandler(pickMode) { selected.value = emptySet() }

    // Single shot from the camera; a cancelled shot's placeholder entry is deleted again.
    var shotUri by remember { mutableStateOf<Uri?>(null) }
    // The pending URI is taken and cleared before the result is checked, so a later shot never
    // reuses it. A failed or cancelled shot deletes the reserved row, and delete errors are
    // swallowed by runCatching.
    val shootLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val u = shotUri; shotUri = null
        if (ok && u != null) scope.launch { enqueueStoryPhoto(ctx, u) }
        else if (u != null) runCatching { ctx.contentResolver.delete(u, null, null) }
    }

    // Reserves a MediaStore entry for the shot, then hands it to the camera.
    fun shoot() {
        // Raw MediaStore column names: display name, MIME type and a relative folder under DCIM.
        // The millisecond timestamp in the name keeps consecutive shots apart.
        val values = ContentValues().apply {
            put("_display_name", "1ife-" + System.currentTimeMillis() + ".jpg")
            put("mime_type", "image/jpeg")
            put("relative_path", "DCIM/1ife")
        }
        // If MediaStore refuses the insert, the camera is not launched and nothing happens.
        val uri = ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // Stored before launching so the result callback can find, upload or delete this entry.
        shotUri = uri
        shootLauncher.launch(uri)
    }

    // The subtitle is null until a page has loaded and then reads as the total plus the count of
    // years.
    Screen(
        title = stringResource(R.string.nav_stories),
        subtitle = page?.let { "${it.total} · ${it.years.size} ${stringResource(R.string.mobile_allYears).lowercase()}" },
        actions = {
            if (tab == "photos") HeaderIconBtn(Icons.Default.Map, { mapOpen = true }, contentDescription = stringResource(R.string.mobile_stMap))
            if (tab == "photos") HeaderIconBtn(Ink.share, { setsOpen = true }, contentDescription = stringResource(R.string.photoShare_sets))
            HeaderIconBtn(Icons.Default.Folder, onManageFiles, contentDescription = stringResource(R.string.nav_files))
            HeaderIconBtn(Icons.Default.PhotoCamera, { shoot() }, contentDescription = stringResource(R.string.mobile_stCamera))
            HeaderIconBtn(Icons.Default.Add, { galleryOpen = true }, BtnVariant.Primary)
        },
    ) {
        TransferTray()
        Column(Modifier.padding(horizontal = S.lg)) {
            // Switching feeds clears the selection, since only the photos gallery can add to it.
            ChipBar(
                listOf(labelPhotos, labelClips),
                selected = if (tab == "photos") labelPhotos else labelClips,
                onSelect = { tab = if (it == labelPhotos) "photos" else "shorts"; selected.value = emptySet() },
            )
            if (tab == "photos") {
                val ys = page?.years
                // Year chips appear only when the page spans more than one year. `page` is
                // non-null here because `ys` was read from it.
                if ((ys?.size ?: 0) > 1) {
                    Spacer(Modifier.height(S.xs))
                    val all = stringResource(R.string.mobile_allYears)
                    val items = listOf(all) + page!!.years.map { it.toString() }
                    val sel = year?.toString() ?: all
                    ChipBar(
                        items, sel,
                        onSelect = { year = if (it == all) null else it.toInt() },
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                    )
                }
            }
            error?.let { Text(it, color = C.redText, style = Txt.sm, modifier = Modifier.padding(vertical = S.sm)) }
        }
        Spacer(Modifier.height(S.sm))

        // Empty only once loading has finished, so the illustration does not flash during the
        // first fetch.
        val empty = !loading && if (tab == "photos") stories.isEmpty() else shorts.isEmpty()
        Box(Modifier.fillMaxSize()) {
            if (empty) {
                // Illustrated empty state for the current feed.
                if (tab == "photos") EmptyState(
                    R.drawable.empty_stories_light, R.drawable.empty_stories_dark,
                    stringResource(R.string.stories_noneToday),
                    modifier = Modifier.padding(S.lg),
                ) else EmptyState(
                    R.drawable.empty_shorts_light, R.drawable.empty_shorts_dark,
                    stringResource(R.string.stories_noneToday),
                    modifier = Modifier.padding(S.lg),
                )
            } else if (tab == "photos") {
                JustifiedGallery(stories, selected.value,
                    onOpen = { open = it },
                    onToggle = { id -> selected.value = if (id in selected.value) selected.value - id else selected.value + id },
                )
            } else {
                // Shorts use a fixed three-column grid of portrait tiles.
                val shCell = 3
                LazyVerticalGrid(
                    columns = GridCells.Fixed(shCell),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(S.lg, S.xs),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Lazy grid keys must be unique, so each short's id must be distinct. Each
                    // tile is marked as video, shows the blue dot when public, and opens the feed
                    // at its own index.
                    items(shorts.size, key = { shorts[it].id }) { i ->
                        Tile(shorts[i].thumbUrl, true, shorts[i].visibility == "public", portrait = true) { feedOpen = i }
                    }
                }
            }

            // Multi-select action bar.
            if (selected.value.isNotEmpty()) {
                // Each action runs in the screen's coroutine scope, and its completion callback
                // bumps `reload` so the feed refetches.
                SelectionBar(
                    count = selected.value.size,
                    onPublish = { scope.launch { publishSelected(selected, ctx) { reload++ } } },
                    onHide = { scope.launch { hideSelected(selected, ctx) { reload++ } } },
                    onShare = { shareSel = true },
                    onDelete = { scope.launch { deleteSelected(selected, ctx) { reload++ } } },
                    onClear = { selected.value = emptySet() },
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        }
    }

    // Photos full-screen viewer.
    open?.let { start ->
        StoryViewer(
            stories.map { ViewerItem(it.id, false, it.mediaType == "video", it.mediaUrl ?: it.thumbUrl, it.caption, public = it.visibility == "public", takenAt = it.takenAt, lat = it.lat, lng = it.lng) },
            start, onClose = { open = null }, onChanged = { reload++ },
        )
    }
    // Shorts vertical feed.
    feedOpen?.let { start ->
        ShortsFeed(shorts, start, onClose = { feedOpen = null }, onReload = { reload++ })
    }
    // Map of every story with GPS.
    if (mapOpen) {
        // The map reports a story id, which is looked up in the loaded photos. An id not found
        // there closes the map without opening the viewer.
        StoriesMapScreen(onClose = { mapOpen = false }, onOpen = { id ->
            val idx = stories.indexOfFirst { it.id == id }
            mapOpen = false
            if (idx >= 0) open = idx
        })
    }
    // The sets screen receives the selected stories in gallery order, not in the order they were
    // selected.
    if (setsOpen) PhotoSetsScreen(stories.filter { it.id in selected.value }, onClose = { setsOpen = false })
    if (shareSel) {
        // The handle and password from the dialog are passed straight to shareStory, whose
        // callback closes the dialog.
        ShareDialog(onDismiss = { shareSel = false }) { handle, pw ->
            scope.launch { shareStory(selected, ctx, handle, pw) { shareSel = false } }
        }
    }
}

/** Groups stories by month and lays each month's photos out in justified rows of aspect-true widths. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun JustifiedGallery(
    stories: List<StoriesApi.Story>,
    selected: Set<String>,
    onOpen: (Int) -> Unit,
    onToggle: (String) -> Unit,
) {
    // A row is closed as soon as fitting it to the full width would make it 118dp tall or less.
    val target = 118.dp
    val gap = 3.dp
    // Group by YYYY-MM: one header per month.
    val months = remember(stories) { stories.groupBy { it.takenAt.take(7) }.toList() }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Usable row width: the list's horizontal padding of S.lg on each side is removed.
        val avail = maxWidth - S.lg * 2
        // Flattened list of month headers (String) and justified rows; a row closes once its height drops to the target.
        val rows = remember(months, avail) {
            // Mixed list: a String entry is a month header, and a Row entry is one justified row.
            // The LazyColumn below branches on the type of each entry.
            buildList<Any> {
                for ((month, list) in months) {
                    add(month)
                    var row = ArrayList<Pair<StoriesApi.Story, Float>>()
                    var sum = 0f
                    for (s in list) {
                        val w = s.width
                        val h = s.height
                        // Width over height, clamped to 0.4–3 so extreme panoramas or strips stay
                        // usable. Missing size or zero height counts as square (1).
                        val ar = if (w != null && h != null && h > 0) (w.toFloat() / h).coerceIn(0.4f, 3f) else 1f
                        row.add(s to ar); sum += ar
                        // Height at which the row's photos exactly fill the width. Example: avail
                        // 360dp, gap 3dp, ratios 1.5, 1.0, 0.75. After 1.5 the height is 240;
                        // after 1.0 it is 357/2.5 = 142.8; after 0.75 it is 354/3.25 ≈ 108.9,
                        // which is ≤ 118, so the row closes with widths 163.4, 108.9 and 81.7.
                        val rowH = (avail - gap * (row.size - 1)) / sum
                        if (rowH <= target) {
                            add(app.renvatia.ui.Row(row.toList(), rowH))
                            row = ArrayList(); sum = 0f
                        }
                    }
                    // Leftover photos form a last row at the target height, which is narrower than
                    // the full width and is not stretched.
                    if (row.isNotEmpty()) add(app.renvatia.ui.Row(row.toList(), target))
                }
            }
        }
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = S.lg, top = 0.dp, end = S.lg, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(gap),
        ) {
            // Header keys are prefixed "m:" and row keys "r:" plus the row's first story id, so
            // the two kinds never collide.
            items(rows.size, key = { index ->
                val entry = rows[index]
                if (entry is String) "m:$entry" else "r:${(entry as app.renvatia.ui.Row).items.first().first.id}"
            }) { index ->
                when (val entry = rows[index]) {
                    is String -> Text(monthLabel(entry), color = C.muted, style = Txt.xs, modifier = Modifier.padding(top = S.md, bottom = S.xs))
                    is app.renvatia.ui.Row -> Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                        // Each box is height × ratio wide, so the widths and gaps of a closed row
                        // add up to avail.
                        for ((story, ratio) in entry.items) {
                            Box(
                                Modifier
                                    .size(entry.height * ratio, entry.height)
                                    .clip(Radii.sm)
                                    .background(C.raise)
                                    .combinedClickable(
                                        onClick = { onOpen(stories.indexOf(story)) },
                                        onLongClick = { onToggle(story.id) },
                                    ),
                            ) {
                                // Thumbnail first, then full media as a fallback; if both are
                                // null, only the raised background shows.
                                AsyncImage(story.thumbUrl ?: story.mediaUrl, null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                                if (story.mediaType == "video") Text("▶", color = C.onBlue, style = Txt.xs,
                                    modifier = Modifier.align(Alignment.Center).background(C.navy.copy(alpha = .45f), Radii.pill).padding(horizontal = 6.dp, vertical = 2.dp))
                                // A translucent blue overlay marks selected tiles.
                                if (story.id in selected) Box(Modifier.fillMaxSize().background(C.blue.copy(alpha = .35f)))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** `2026-07` → `July 2026` in the user's locale. */
private fun monthLabel(yyyyMm: String): String = runCatching {
    // Needs at least two numeric parts; further parts are ignored. Non-numbers, too few parts or
    // an invalid month throw inside runCatching, and the raw key is returned instead.
    val (y, m) = yyyyMm.split("-").map { it.toInt() }
    val ym = YearMonth.of(y, m)
    // Uses the default locale at call time for the full month name.
    val month = ym.month.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
    "$month $y"
}.getOrDefault(yyyyMm)

/**
 * Floating bar for the current selection: shows the count and calls back for publish, hide, share,
 * delete and clear, with delete drawn in yellow.
 */
@Composable
private fun SelectionBar(
    count: Int,
    onPublish: () -> Unit,
    onHide: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier
            .fillMaxWidth()
            .padding(S.md)
            .clip(Radii.xl)
            .background(C.navy)
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // The count is passed as a string into the formatted resource.
        Text(stringResource(R.string.mobile_stSelected, count.toString()), color = C.onBlue, style = Txt.sm, modifier = Modifier.weight(1f))
        Text(
            stringResource(R.string.mobile_stPublish), color = C.onBlue, style = Txt.sm,
            modifier = Modifier.clickable(onClick = onPublish).padding(S.xs),
        )
        Text(
            stringResource(R.string.mobile_stHide), color = C.onBlue, style = Txt.sm,
            modifier = Modifier.clickable(onClick = onHide).padding(S.xs),
        )
        Text(
            stringResource(R.string.year_share), color = C.onBlue, style = Txt.sm,
            modifier = Modifier.clickable(onClick = onShare).padding(S.xs),
        )
        Text(
            stringResource(R.string.common_delete), color = C.yellow, style = Txt.sm,
            modifier = Modifier.clickable(onClick = onDelete).padding(S.xs),
        )
        Text(
            "✕", color = C.onBlue, style = Txt.lg,
            modifier = Modifier.clickable(onClick = onClear).padding(S.xs),
        )
    }
}

// ─── Stories map — full-screen map of every geo-tagged story. ────
@Composable
private fun StoriesMapScreen(onClose: () -> Unit, onOpen: (String) -> Unit) {
    val ctx = LocalContext.current
    val pins = remember { mutableStateOf<List<StoriesApi.StoryPin>>(emptyList()) }
    var picked by remember { mutableStateOf<StoriesApi.StoryPin?>(null) }
    // Loads pins once per opening of the map. On failure the list stays empty and the counter
    // shows 0.
    LaunchedEffect(Unit) { StoriesApi.storiesWithGps(ctx).onSuccess { pins.value = it } }

    // Turning off the platform default width lets the dialog cover the whole screen.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(C.bg), contentAlignment = Alignment.TopStart) {
            // The map is drawn first, so the chrome row and the story card sit on top of it.
            StoriesPinMap(pins = pins.value, onPick = { picked = it }, modifier = Modifier.fillMaxSize())
            // Close + count chrome.
            Row(Modifier.fillMaxWidth().statusBarsPadding().padding(S.md), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text(
                    "✕", color = C.ink, style = Txt.lg,
                    modifier = Modifier
                        .background(C.surface, Radii.pill)
                        .clickable(onClick = onClose)
                        .padding(horizontal = S.md, vertical = S.xs),
                )
                // Number of pins loaded, not a count of stories still loading.
                Text(
                    "${pins.value.size} 📍", color = C.ink, style = Txt.sm,
                    modifier = Modifier
                        .background(C.surface, Radii.pill)
                        .padding(horizontal = S.md, vertical = S.xs),
                )
            }
            // The selected pin's story card — tap it to open in the viewer.
            picked?.let { p ->
                Row(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(S.md)
                        .clip(Radii.lg)
                        .background(C.surface)
                        .clickable { onOpen(p.id) }
                        .padding(S.sm),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                ) {
                    // A thumbnail is shown only when the pin has an image URL.
                    p.imageUrl?.let {
                        coil.compose.AsyncImage(
                            model = it, contentDescription = null,
                            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                            modifier = Modifier
                                .size(56.dp)
                                .clip(Radii.sm),
                        )
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // A blank caption falls back to the first ten characters of takenAt, its
                        // date part, which is then shown twice.
                        Text(p.caption.ifBlank { p.takenAt.take(10) }, color = C.ink, style = Txt.sm, maxLines = 2)
                        Text(p.takenAt.take(10), color = C.muted, style = Txt.xs)
                    }
                }
            }
        }
    }
}

// ─── Shorts vertical feed in the story viewer. ───────────
@Composable
private fun ShortsFeed(shorts: List<StoriesApi.Short>, start: Int, onClose: () -> Unit, onReload: () -> Unit) {
    // Reuses the story viewer in its shorts-feed mode. Every item is treated as video with no
    // coordinates, and viewer changes trigger the screen's reload.
    StoryViewer(
        shorts.map { ViewerItem(it.id, true, true, it.videoUrl, it.caption, public = it.visibility == "public", takenAt = it.takenAt, lat = null, lng = null) },
        start, onClose, onChanged = onReload, shortsFeed = true,
    )
}

/**
 * Square tile by default, or 9:16 when portrait. With no source, only the raised background is
 * drawn. The play badge marks video, and a small blue dot in the corner shows when `visible` is
 * true.
 */
@Composable
internal fun Tile(src: String?, isVideo: Boolean, visible: Boolean, portrait: Boolean = false, onClick: () -> Unit) {
    Box(
        Modifier
            .aspectRatio(if (portrait) 9f / 16f else 1f)
            .clip(Radii.sm)
            .background(C.raise)
            .clickable(onClick = onClick),
    ) {
        if (src != null) AsyncImage(src, null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        if (isVideo) Text("▶", color = C.onBlue, style = Txt.xs,
            modifier = Modifier.align(Alignment.Center).background(C.navy.copy(alpha = .45f), Radii.pill).padding(horizontal = 6.dp, vertical = 2.dp))
        if (visible) Box(Modifier.align(Alignment.TopEnd).padding(4.dp).size(8.dp).clip(Radii.pill).background(C.blue))
    }
}
