/*
 * Compose screens for a photo library: a month-grouped thumbnail timeline with a selection mode,
 * an albums grid with a create dialog, a bottom-sheet album picker, a staging grid driven by a
 * view model, and an album root that switches between the albums grid and one open album with
 * visibility, rename and delete controls. Data comes from PhotosApi suspend calls run in
 * LaunchedEffect or a remembered coroutine scope, and the results land in remembered MutableState
 * that drives recomposition. Screens coordinate through a reload counter: bumping it reruns a
 * LaunchedEffect keyed on it, or rebuilds a pane wrapped in key(...), which drops that pane's
 * remembered state and loads it again. The load blocks rethrow cancellation, so leaving
 * composition stops the work, while other failures become a banner message or are ignored. Small
 * helpers at the end read or write single MutableState values.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.net.PhotosApi
import coil.compose.AsyncImage
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ApiResult
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.ui.kit.SectionCard
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.renvatia.ui.kit.Segmented
import kotlinx.coroutines.CoroutineScope

/**
 * The group key is the first seven characters of takenAt, or of createdAt when the photo has no
 * taken time, so a value shaped YYYY-MM-DDThh:mm gives YYYY-MM. A shorter value is kept whole,
 * because take never throws.
 */
private fun monthOf(p: PhotosApi.Photo): String = (p.takenAt ?: p.createdAt).take(7)

/**
 * Turns a YYYY-MM key into the full month name in the default locale, followed by the year. Any
 * failure inside runCatching returns the key unchanged: a non-numeric part, fewer than two parts,
 * or a month of 13, which YearMonth.of rejects.
 */
private fun monthLabel(yyyyMm: String): String = runCatching {
    val parts = yyyyMm.split("-").map { it.toInt() }
    val y = parts[0]
    // Only parts[0] and parts[1] are read, so any further parts are ignored.
    YearMonth.of(y, parts[1]).month
        .getDisplayName(TextStyle.FULL, Locale.getDefault()) + " $y"
}.getOrElse { yyyyMm }

/**
 * Lays photos out three per row, with a full-width month header before each month's photos. The
 * caller owns the selection: a non-empty selected set puts every cell into selection mode, where a
 * tap toggles the photo instead of opening it. A long press toggles in either mode.
 */
@Composable
fun PhotosTimeline(
    photos: List<PhotosApi.Photo>,
    selected: Set<String>,
    onOpen: (Int) -> Unit,
    onToggle: (String) -> Unit,
) {
    // The grouping is recomputed only when the photos argument changes. groupBy keeps months in
    // order of first appearance, so the headers follow the incoming list order rather than being
    // sorted.
    val groups = remember(photos) { photos.groupBy(::monthOf).toList() }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = S.md, end = S.md, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // Header keys carry an m: prefix to keep them apart from the photo id keys in the same
        // grid. Lazy grid keys must be unique, so a photo id may appear only once in the list.
        groups.forEach { (month, list) ->
            item(key = "m:$month", span = { GridItemSpan(maxLineSpan) }) { MonthHeader(month) }
            items(list.size, key = { list[it].id }) { i ->
                val p = list[i]
                // onOpen gets the index in the flat photos list, not within the month. For
                // example, if five photos of one month come first, the third photo of the next
                // month opens index 7.
                PhotoCell(
                    photo = p,
                    selecting = selected.isNotEmpty(),
                    selected = p.id in selected,
                    onTap = { if (selected.isNotEmpty()) onToggle(p.id) else onOpen(photos.indexOf(p)) },
                    onLongPress = { onToggle(p.id) },
                )
            }
        }
    }
}

/**
 * The month key goes through monthLabel, so an unparsable key is shown as written.
 */
@Composable
private fun MonthHeader(month: String) = Text(
    text = monthLabel(month),
    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
    color = MaterialTheme.colorScheme.onBackground,
    modifier = Modifier.padding(top = S.lg, bottom = S.xs),
)

/**
 * One square cell: a cropped thumbnail under a bottom gradient, a badge for live or video items,
 * and a radio marker in the top end corner while selecting. A selected cell gets a primary-colour
 * border, and its image is dimmed to 0.72 alpha.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun PhotoCell(
    photo: PhotosApi.Photo,
    selecting: Boolean,
    selected: Boolean,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
) {
    val cornerRadius = if (Tweaks.longPressAction == "roundRect") Radius.md else 3.dp
    // The same shape feeds both clip and border, so the selection outline follows the cell's
    // corners.
    val shape = RoundedCornerShape(cornerRadius)
    // clip comes before combinedClickable, so the press indication is also cut to the shape.
    Box(
        Modifier
            .aspectRatio(1f)
            .clip(shape)
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, shape) else Modifier)
            .combinedClickable(onClick = onTap, onLongClick = onLongPress),
    ) {
        // The placeholder and the error image paint the same gray, so a failed thumbnail looks
        // like one that is still loading.
        AsyncImage(
            model = photo.thumbUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            placeholder = ColorPainter(PlaceholderGray),
            error = ColorPainter(PlaceholderGray),
            alpha = if (selected) 0.72f else 1f,
        )
        // Box children draw in order, so this scrim lies over the image and under the badges,
        // which keeps the white badge text readable on light photos.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(28.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Scrim))),
        )
        if (photo.type == "live") Icon(
            Icons.Default.PlayArrow, "Live", tint = Color.White,
            modifier = Modifier.align(Alignment.BottomStart).padding(4.dp).size(14.dp),
        )
        // The live and video badges test the same type value, so a cell shows at most one of them.
        if (photo.type == "video") Text(
            photo.durationText(), style = MaterialTheme.typography.labelSmall, color = Color.White,
            modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp),
        )
        // selecting means the selection set is non-empty, so every cell shows a marker once any
        // photo is chosen.
        if (selecting) Icon(
            if (selected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked,
            null,
            tint = if (selected) C.blue else Color.White,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(20.dp),
        )
    }
}

/**
 * Presents a photo as a [DriveApi.File] so the file viewer can show it.
 */
fun PhotosApi.Photo.asFile(): DriveApi.File =
    DriveApi.File(
        id, null, name,
        name.substringAfterLast('.', "").ifBlank { null },
        if (kind == "video") "video/*" else "image/*",
        kind, size, visibility, starred,
        tags, thumbUrl, previewUrl,
        width, height, durationMs,
        takenAt, null, createdAt, createdAt,
    )

/** Albums grid. */
@Composable
fun AlbumsPane(onOpenAlbum: (PhotosApi.Album) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val albums = remember { mutableStateOf<List<PhotosApi.Album>>(emptyList()) }
    val covers = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val adding = remember { mutableStateOf(false) }
    // Bumping this counter restarts the LaunchedEffect below, which fetches the albums and covers
    // again. The create dialog bumps it after a successful create.
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }

    // Keyed on reload.value, the effect runs on first composition and after each increment, and it
    // is cancelled when the pane leaves composition.
    LaunchedEffect(reload.value) {
        // Cancellation propagates; any other failure is kept in the Result.
        val loaded = try {
            Result.success(PhotosApi.albums(context))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // On failure albums keeps its previous value, so after an earlier success the old albums
        // stay on screen beside the banner.
        loaded
            .onSuccess { albums.value = it }
            .onFailure { error.value = it.message }
        // Best effort: each coverFileId is resolved through the photo listing.
        val ids = albums.value.mapNotNull { it.coverFileId }
        if (ids.isNotEmpty()) {
            val listing = try {
                // One full listing serves the covers of all albums: photos whose id is in ids map
                // to their thumbUrl. A cover whose photo is not in the listing gets no entry, and
                // if the listing fails, covers keeps its old map.
                Result.success(PhotosApi.photos(context))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            listing.onSuccess { photos ->
                covers.value = photos
                    .filter { it.id in ids }
                    .associate { it.id to it.thumbUrl }
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        // Only the latest load failure message is shown. A failure whose message is null leaves
        // error null, so no banner appears.
        error.value?.let { Banner(it, BannerTone.Danger) }
        Box(Modifier.padding(horizontal = S.md, vertical = S.xs)) {
            PrimaryButton(
                stringResource(R.string.mobile_phAlbumNew),
                { adding.value = true },
            )
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = S.md, end = S.md,
                top = 0.dp, bottom = 96.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Keyed by album id, so the album ids in the response must be unique for the grid to
            // accept them.
            items(albums.value, key = { it.id }) { album ->
                Card(
                    colors = CardDefaults.cardColors(containerColor = C.surfaceAlt),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onOpenAlbum(album) },
                ) {
                    Box(Modifier.fillMaxSize()) {
                        // A cover image appears only when the album names a cover file and that
                        // file was found in the listing. Otherwise the card shows just the text on
                        // the alternate surface colour.
                        val cover = album.coverFileId?.let { covers.value[it] }
                        if (cover != null) {
                            AuthedImage(
                                url = cover,
                                contentDescription = null,
                                height = 120,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        Column(Modifier.padding(S.sm)) {
                            Text(album.name, style = Txt.label, color = Color.White, maxLines = 1)
                            Text(
                                stringResource(R.string.mobile_phAlbumCount, album.count),
                                style = Txt.caption, color = Color.White,
                            )
                        }
                    }
                }
            }
        }
    }

    // name is remembered inside this branch, so it leaves composition when the dialog closes, and
    // each new dialog starts with an empty field.
    if (adding.value) {
        val name = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { adding.value = false },
            title = { Text(stringResource(R.string.mobile_phAlbumName)) },
            text = {
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text(stringResource(R.string.mobile_phAlbumNameLabel)) },
                    singleLine = true,
                    textStyle = Txt.body,
                    colors = fieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // The trimmed text is read before adding is cleared, which removes the
                            // dialog and its state from composition. Surrounding spaces are
                            // dropped, so "  Trip " is sent as "Trip".
                            val pending = name.value.trim()
                            adding.value = false
                            // On success the counter bump reruns the load effect, so the new album
                            // shows up after a refetch rather than being added locally.
                            Popup.run(context, error) {
                                PhotosApi.createAlbum(context, pending, emptyList())
                            }.onSuccess { reload.value++ }
                        }
                    },
                    enabled = name.value.isNotBlank(),
                ) { Text(stringResource(R.string.common_create)) }
            },
            dismissButton = {
                TextButton(onClick = { adding.value = false }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumPicker(
    onDismiss: () -> Unit,
    onPick: (PhotosApi.Album) -> Unit,
) {
    val ctx = LocalContext.current
    val albums = remember { mutableStateOf<List<PhotosApi.Album>>(emptyList()) }
    // Keyed on Unit, the albums load once each time the sheet enters composition.
    LaunchedEffect(Unit) {
        // Cancellation is rethrown; any other failure leaves the list as it was.
        val loadResult = try {
            Result.success(PhotosApi.albums(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Until the load returns, and after a failed load, the list is empty, so the sheet shows
        // the empty-picker text in both cases.
        loadResult.onSuccess { list -> albums.value = list }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        Column(
            Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = S.md)
                .padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Text(stringResource(R.string.mobile_phAddToAlbum), style = Txt.h3, color = C.ink)
            SectionCard {
                if (albums.value.isEmpty()) {
                    Text(
                        stringResource(R.string.mobile_phAlbumPickerEmpty),
                        style = Txt.body,
                        color = C.ink2,
                        modifier = Modifier.Companion.padding(S.md),
                    )
                } else {
                    LazyColumn(Modifier.Companion.fillMaxWidth()) {
                        itemsIndexed(
                            items = albums.value,
                            // Keyed by album id so item state follows the album.
                            key = { _, al -> al.id },
                        ) { idx, album ->
                            if (idx > 0) {
                                // Dividers go only between rows: the first album has none above
                                // it.
                                HorizontalDivider(color = C.line)
                            }
                            // The whole row is the tap target. onPick does not close the sheet
                            // itself; the sheet closes only through onDismiss or the caller's own
                            // state.
                            Row(
                                Modifier.Companion
                                    .fillMaxWidth()
                                    .clickable { onPick(album) }
                                    .padding(horizontal = S.md, vertical = S.md),
                                verticalAlignment = Alignment.Companion.CenterVertically,
                            ) {
                                Column(Modifier.Companion.weight(1f)) {
                                    // A blank album name falls back to the generic album string,
                                    // so a row never shows an empty title.
                                    Text(
                                        album.name.ifBlank { stringResource(R.string.mobile_phAlbumFallback) },
                                        style = Txt.body,
                                        color = C.ink,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                    Text(
                                        stringResource(R.string.mobile_phAlbumCount, album.count),
                                        style = Txt.caption,
                                        color = C.ink2,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Staging grid: a thumbnail per file, a swatch once it has been analysed,
 * a marker while it still awaits analysis, and a "put in place" action.
 */
@Composable
private fun Staging() {
    // hiltViewModel ties the view model to the current ViewModelStoreOwner. collectAsState turns
    // its ui flow into state that recomposes this screen on each emission.
    val vm: PhotosViewModel = hiltViewModel()
    val st by vm.ui.collectAsState()
    Column(Modifier.fillMaxSize().background(C.bg)) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md)
                .padding(top = S.sm, bottom = S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                st.stagingCount.toString() + " files",
                color = C.ink,
                style = Txt.bodyMd,
                modifier = Modifier.weight(1f),
            )
            // The click action is remembered per view model, so the same lambda object is kept
            // across recompositions.
            val clr = remember(vm) { clearStagingAction(vm) }
            // The colour dims when nothing is staged, but the action stays clickable either way.
            Text(
                stringResource(app.renvatia.core.design.R.string.mobile_phClearAll),
                color = if (st.stagingCount > 0) C.redText else C.faint,
                style = Txt.sm,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = clr)
                    .padding(horizontal = S.sm, vertical = S.xs),
            )
        }
        // The checks run in this order, and each one returns from Staging. So the empty flag wins
        // over an error, and an error wins over loading.
        if (st.stagingEmpty) {
            EmptyState(stringResource(app.renvatia.core.design.R.string.mobile_phStagingEmpty))
            return
        }
        if (st.stagingError != null) {
            // Retry goes through reloadStaging. The non-null assertion relies on the check just
            // above.
            ErrorState(st.stagingError!!) { vm.reloadStaging() }
            return
        }
        if (st.stagingLoading) {
            LoadingRows()
            return
        }
        val s = st.staging
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(S.sm),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Keyed by staged file id. The idx below is the file's position in s, found by
            // indexOf, so the generated name and the swatch colour follow position, not id.
            items(s, key = { it.id }) { f ->
                Column(
                    Modifier
                        .padding(2.dp)
                        .clip(RoundedCornerShape(S.sm))
                        .background(C.well),
                ) {
                    AuthImage(
                        vm.stagingFullUrl(f.id),
                        Modifier.fillMaxWidth().height(96.dp)
                    )
                    // deterministic fake camera names are stable per file index
                    val idx = s.indexOf(f)
                    // Whether the tile shows a generated name or f.name depends on
                    // Stable.floatRange for this index being above 0.5. A generated name joins a
                    // picked prefix, an underscore, an integer from Stable.intRange and .jpg.
                    Text(
                        if (Stable.floatRange(idx, 11, 11213, 99) > 0.5f)
                            Stable.pick(
                                idx, 12,
                                11222, listOf("IMG", "DSC", "PXL")
                            ) + "_" + Stable.intRange(
                                idx,
                                13,
                                11313,
                                2024,
                                2026
                            ) + ".jpg"
                        else
                            f.name,
                        color = C.subtle,
                        style = Txt.xxs,
                        modifier = Modifier.padding(S.xs),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // A missing dimension prints as 0, so a file that has not been analysed reads
                    // as 0 by 0.
                    Text(
                        stringResource(
                            app.renvatia.core.design.R.string.phStagingTile,
                            f.width ?: 0, f.height ?: 0,
                        ),
                        color = C.faint,
                        style = Txt.mono,
                        modifier = Modifier.padding(horizontal = S.xs),
                    )
                    Row(
                        Modifier.padding(S.xs),
                        horizontalArrangement = Arrangement.spacedBy(S.xs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null width marks a file that has not been analysed: it gets the yellow
                        // dot and the awaiting caption. An analysed file gets a gradient swatch
                        // instead.
                        if (f.width == null) {
                            Text("●", color = C.yellowText, style = Txt.xxs)
                        } else {
                            // The swatch cycles through Gradients.Photo by position: with five
                            // gradients, the file at index 7 takes gradient 2. mod keeps the
                            // result non-negative, and getOrElse falls back to the first gradient.
                            val g = Gradients.Photo.getOrElse(
                                idx.mod(
                                    Gradients.Photo.size,
                                ),
                            ) { Gradients.Photo[0] }
                            Box(Modifier.size(22.dp, 14.dp)) {
                                AppIcon(
                                    "rect", g, C.line,
                                    modifier = Modifier.matchParentSize(), stroke = 0.6f,
                                )
                            }
                        }
                        // The caption is empty for analysed files but still takes the weighted
                        // width, so the swatch row keeps the same layout.
                        Text(
                            if (f.width == null) "awaiting Cosmos" else "",
                            color = C.faint,
                            style = Txt.xxs, modifier = Modifier.weight(1f),
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Tapping hands the file id to putInPlace; any change to the grid arrives
                    // through the ui state.
                    Text(
                        "put in place",
                        color = C.blueText,
                        style = Txt.xs,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { vm.putInPlace(f.id) }
                            .padding(vertical = S.xs),
                    )
                }
            }
        }
    }
}

// ── Albums ──────────────────────────────────────────────────────────────────

/** Returns null on success, else the call's error text (or the fallback). */
suspend fun ApiResult<*>.err(ctx: Context, fallback: String): String? {
    // onSuccess takes a lambda that returns from err itself, so a success gives null here. The
    // onFailure with an empty block only passes the result on to the is check. For a failure whose
    // error has display text, that text is returned.
    if (onSuccess { return null }.onFailure { } is ApiResult.Failure) {
        (this as? ApiResult.Failure)?.error?.display
            ?.let { return it }
    }
    // This line is reached only for a failure with no display text: an auth failure gives the
    // "{{auth}}" text, and any other failure gives the fallback.
    return if (this is ApiResult.Failure && error.auth == true) "{{auth}}" else fallback
}

@Composable
fun AlbumsRoot(scopeId: String) {
    // open selects the mode: null shows the albums pane; otherwise this shows the open album's
    // header, visibility control and photos.
    var open by remember { mutableStateOf<PhotosApi.Album?>(null) }
    // reload keys the albums pane below, so each increment rebuilds the pane with fresh state and
    // a fresh load.
    var reload by remember { mutableStateOf(0) }
    var renaming by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf<String?>(null) }
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // open is copied to a local val because a delegated var cannot be smart-cast. After the null
    // check, o stays non-null for the rest of this composition.
    val o = open
    // Back is intercepted only while an album is open, where it returns to the albums grid. On the
    // grid itself, back passes to the next handler.
    BackHandler(o != null) { open = null }
    if (o == null) {
        // key(reload) drops the pane's remembered state whenever reload changes, so renames,
        // deletes and album edits made in the open view appear on return.
        key(reload) { AlbumsPane({ open = it }) }
        return
    }
    // Open album: header + the same photo grid (albumId = the album).
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        err?.let { Banner(it, BannerTone.Danger) }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md, vertical = S.xs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Text(
                "‹",
                color = C.blueText,
                style = Txt.h2,
                modifier = Modifier
                    .clickable { open = null }
                    .padding(horizontal = S.xs),
            )
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text(
                    o.title,
                    color = C.ink,
                    style = Txt.h3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // This shows the raw visibility key, not its translated label.
                Text("${o.count} · ${o.visibility}", color = C.muted, style = Txt.xs)
            }
            Text(
                stringResource(app.renvatia.core.design.R.string.common_edit),
                color = C.blueText,
                style = Txt.sm,
                modifier = Modifier
                    .clickable { renaming = true }
                    .padding(S.xs),
            )
            Text(
                stringResource(app.renvatia.core.design.R.string.common_delete),
                color = C.redText,
                style = Txt.sm,
                modifier = Modifier
                    .clickable { deleting = true }
                    .padding(S.xs),
            )
        }
        // linkedMapOf keeps the insertion order (private, unlisted, public), which becomes the
        // segment order.
        val labels = linkedMapOf(
            "private" to stringResource(app.renvatia.core.design.R.string.mobile_phPrivate),
            "unlisted" to stringResource(app.renvatia.core.design.R.string.mobile_phUnlisted),
            "public" to stringResource(app.renvatia.core.design.R.string.mobile_phPublic),
        )
        // An unknown visibility key selects the first label. The map is rebuilt on each
        // composition, but LinkedHashMap equality compares content, so the remembered callback is
        // kept unless a label string or the album changes.
        Segmented(
            labels.values.toList(),
            labels[o.visibility] ?: labels.values.first(),
            remember(
                labels,
                scope,
                ctx,
                o,
            ) {
                { label: String ->
                    // The control reports labels; map back to the visibility key.
                    val k = labels.entries.first { it.value == label }.key
                    // The label lookup just above throws NoSuchElementException for a label that
                    // is not in labels, before anything is launched. When two labels are equal,
                    // the earlier key wins. The call runs in the composition's scope and is
                    // cancelled if AlbumsRoot leaves.
                    scope.launch {
                        // On success open becomes a copy with the new key, which recomposes the
                        // header and the segment selection. On failure only the banner changes,
                        // and the segment keeps showing the old key.
                        PhotosApi.setVisibility(ctx, o.id, k).onSuccess {
                            open = o.copy(visibility = k)
                        }
                            .onFailure { err = it.error.display ?: "{{genericError}}" }
                    }
                }
            },
            Modifier
                .padding(horizontal = S.md)
                .padding(bottom = S.xs),
        )
        // key(o.id) gives each album its own PhotosPane instance, so opening another album never
        // reuses the previous album's remembered state.
        key(o.id) {
            // Changes made inside the album only bump reload. The albums pane picks them up when
            // the user goes back, because it is rebuilt on that key.
            PhotosPane(
                scopeId = scopeId,
                onOpenAlbums = {},
                albumId = o.id,
                onAlbumChanged = {
                    reload++
                },
            )
        }
    }
    if (renaming) {
        // The field is seeded from the title when the dialog enters composition. It is remembered
        // inside the branch, so reopening the dialog starts again from the current title.
        var n by remember { mutableStateOf(o.title) }
        AlertDialog(onDismissRequest = { renaming = false },
            confirmButton = {
                TextButton(
                    enabled = n.isNotBlank(),
                    onClick = remember(
                        ctx,
                        scope,
                        o,
                    ) {
                        {
                            // The lambda reads n through its state when tapped, so it sees the
                            // latest text even though n is not a remember key.
                            scope.launch {
                                val msg =
                                    PhotosApi.renameAlbum(ctx, o.id, n).err(
                                        ctx,
                                        "{{save}}",
                                    )
                                // A null from err means success: the header takes the trimmed
                                // name, reload is bumped and the dialog closes. On failure the
                                // dialog stays open and the message goes to the banner behind it.
                                if (msg == null) {
                                    open = o.copy(title = n.trim())
                                    reload++
                                    renaming = false
                                } else {
                                    err = msg
                                }
                            }
                        }
                    },
                ) { Text("{{save}}") }
            },
            dismissButton = { TextButton(onClick = { renaming = false }) { Text("{{cancel}}") } },
            title = { Text("{{edit}}") },
            text = {
                OutlinedTextField(
                    value = n,
                    onValueChange = { n = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = Txt.body,
                    singleLine = true,
                    colors = fieldColors(),
                )
            },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
    if (deleting) {
        AlertDialog(onDismissRequest = { deleting = false },
            confirmButton = {
                TextButton(
                    onClick = remember(
                        ctx,
                        scope,
                        o,
                    ) {
                        {
                            scope.launch {
                                val msg =
                                    PhotosApi.deleteAlbum(ctx, o.id).err(
                                        ctx,
                                        "{{error()}}",
                                    )
                                // On success the album view closes, and the reload bump rebuilds
                                // the albums pane, so the deleted album is gone after the refetch.
                                if (msg == null) {
                                    open = null
                                    reload++
                                    deleting = false
                                } else {
                                    // A failed delete leaves the album open and the dialog up,
                                    // with the message in the banner.
                                    err = msg
                                }
                            }
                        }
                    },
                ) {
                    Text(
                        stringResource(app.renvatia.core.design.R.string.common_delete),
                        color = C.redText,
                    )
                }
            },
            dismissButton = { TextButton(onClick = { deleting = false }) { Text("{{cancel}}") } },
            title = { Text("{{deleteQuery}}") },
            text = { Text("{{phConfirmDelete}}") },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
        )
    }
}

// This part of the PhotosScreens file holds the small helpers that read and write Compose
// state for the album and photo screens. It also holds a helper that picks an album by its
// label and launches a coroutine for it. The other parts hold the screens themselves.

private fun albumsRootAlbum(state: MutableState<PhotosApi.Album?>): PhotosApi.Album? = state.value

/**
 * Apart from the label lookup, the functions below only read or write one MutableState value. A
 * write is a snapshot state change, so composables that read that state recompose.
 */
private fun albumsRootAbout(state: MutableState<Int>): Int = state.value

private fun setAlbumsRootAbout(state: MutableState<Int>, value: Int) {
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
    // This is the same label-to-key lookup as the visibility segment. first throws
    // NoSuchElementException when no label matches, on the caller's thread and before anything is
    // launched.
    val key = labels.entries.first { it.value == label }.key
    // pick runs as an extension on the launched coroutine's scope, so child work it starts is
    // cancelled along with scope.
    scope.launch { pick(key) }
}

private fun albumsRootText(state: MutableState<String>): String = state.value

private fun setAlbumsPaneAlbums(state: MutableState<List<PhotosApi.Album>>, albums: List<PhotosApi.Album>) {
    // The whole list is replaced. Since mutableStateOf compares structurally by default, writing
    // an equal list causes no recomposition.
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
    // A new set is stored rather than the old one being changed in place. An equal set counts as
    // no change under the default policy.
    state.value = selected
}

// Which grid photo the detail view is showing, as an index into the photo list.
private fun setPhotosPaneIndex(state: MutableState<Int?>, index: Int?) {
    // The index is stored without any check against the length of the photo list.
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
