/*
 * The Play tab's root: sub-tabs for music and the video catalogues (movies, series, anime), the
 * header's upload action, the music library with playlists and the track menu, the catalogue grid
 * with its detail sheet and the now-playing sheet (the shell hosts the mini player). Adult and Torrent are named
 * here for the pieces that switch to them; their roots belong to their own parts.
 */
package app.renvatia.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.background
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.net.VideoTitle
import app.renvatia.net.videoCatalogue
import app.renvatia.player.Music
import app.renvatia.player.rememberPlayerNow
import app.renvatia.ui.kit.BottomSheet
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.EmptyState
import app.renvatia.ui.kit.FullScreenLayer
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.Screen
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.fieldColors
import app.renvatia.work.Uploads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The Play tab's sub-tabs; [catalog] is the catalogue type an upload is filed under. */
enum class PlayTab(val label: Int, val catalog: String, val video: Boolean) {
    /**
     * Music is the only entry with video false, so it alone loads and shows the music library; the
     * other tabs load the movie and series lists.
     */
    Music(R.string.play_music, "music", false),
    Movies(R.string.play_movies, "movie", true),
    Series(R.string.play_series, "series", true),
    Anime(R.string.play_anime, "anime", true),
    /**
     * Adult and Torrent are flagged video, yet PlayScreen checks for them before the video test
     * and hands them to their own roots instead of the catalogue grid.
     */
    Adult(R.string.play_xxx, "xxx", true),
    Torrent(R.string.mobile_torrentTitle, "torrent", true),
}

/** Tracks as the player's queue. */
internal fun playScreenItems(tracks: List<MusicApi.Track>) = tracks.map { Music.trackItem(it) }
/**
 * Same mapping as playScreenItems, called as a receiver extension on a track list.
 */
internal fun List<MusicApi.Track>.items() = playScreenItems(this)
/**
 * Without a distinct JVM name, this extension and the top-level playScreenItems(tracks) would both
 * compile to a static playScreenItems(List) in the same file class and clash.
 */
@JvmName("playScreenItemsOf")
internal fun List<MusicApi.Track>.playScreenItems() = playScreenItems(this)

/** "S1 · E2" for an episode, its title otherwise. */
internal fun episodeLabel(m: MusicApi.Movie): String =
    if (m.episode != null) listOfNotNull(m.season?.let { "S$it" }, "E${m.episode}").joinToString(" \u00b7 ") else m.title

/**
 * Owns what the tab loads and which sheets are open; child panes get the reload counter and bump
 * it after any change so the load effect below fetches again.
 */
@Composable
fun PlayScreen() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val tab = remember { mutableStateOf(PlayTab.Music) }
    // A counter whose only job is to be an effect key: incrementing it from anywhere restarts the
    // load in LaunchedEffect.
    val reload = remember { mutableStateOf(0) }
    // Stays null until the first music load succeeds, so the music pane draws nothing before then.
    var library by remember { mutableStateOf<MusicApi.Library?>(null) }
    var movies by remember { mutableStateOf<List<MusicApi.Movie>>(emptyList()) }
    var shows by remember { mutableStateOf<List<MusicApi.Series>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Opens the YouTube import sheet, set by the header action or after a sign-in that asked to
    // link.
    val youtubeOpen = remember { mutableStateOf(false) }
    val earnOpen = remember { mutableStateOf(false) }
    val marketOpen = remember { mutableStateOf(false) }
    val requestedListing = remember { mutableStateOf<Boolean?>(null) }
    // Every write (a finished upload's filing too) reloads the list.
    val version = DataVersionPlay.dataVersion(currentComposer, 0)
    // Any change of tab, reload count or data version cancels the running load and starts a new
    // one; the cancellation is filtered out below so an abandoned load never shows as an error.
    LaunchedEffect(tab.value, reload.value, version) {
        error = null
        runCatching {
            // A video tab fetches movies and series together, and VideoCataloguePane filters them
            // per tab; the music library keeps its last value meanwhile, and the reverse holds on
            // the music tab.
            if (tab.value.video) { movies = MusicApi.movies(ctx); shows = MusicApi.series(ctx) }
            else library = MusicApi.library(ctx)
        }.onFailure { if (it !is kotlinx.coroutines.CancellationException) error = it.message }
    }
    // Picked audio files are queued for upload as tracks under play/music; an empty list, as when
    // the picker is cancelled, queues nothing.
    val pickAudio = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        if (uris.isNotEmpty()) scope.launch { Uploads.enqueue(ctx, uris, "play/music", "track") }
    }
    // Picked video files are queued as movies under play/movie, whichever video tab is open.
    val pickVideo = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        if (uris.isNotEmpty()) scope.launch { Uploads.enqueue(ctx, uris, "play/movie", "movie") }
    }
    // Labels are built in enum order, so the index of a label and of its tab always match.
    val tabs = PlayTab.entries
    val labels = tabs.map { stringResource(it.label) }
    Screen(
        title = stringResource(R.string.nav_music),
        actions = {
            if (tab.value != PlayTab.Adult && tab.value != PlayTab.Torrent) HeaderIconBtn(Ink.refresh, { reload.value++ })
            @Suppress("UNCHECKED_CAST")
            with(PlayHeaderActions(scope, ctx, youtubeOpen, tab, pickVideo as ManagedActivityResultLauncher<Array<out String>, Any?>,
                pickAudio as ManagedActivityResultLauncher<Array<out String>, Any?>, earnOpen, requestedListing, marketOpen)) { Screen() }
        },
    ) {
        // Segmented works with label text, so the tapped label is mapped back to its tab by
        // position; this needs every tab label to be distinct.
        Segmented(labels, labels[tabs.indexOf(tab.value)], { tab.value = tabs[labels.indexOf(it)] },
            Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm))
        // Shows the last load failure above the content until the next load starts and clears it.
        error?.let { Text(it, color = C.red, style = Txt.xs, modifier = Modifier.padding(horizontal = S.md)) }
        // While the pass content is open it replaces the tab body, leaving the sub-tab bar above
        // it in place.
        if (earnOpen.value) with(PlayPassContent(earnOpen, tab, reload)) { Screen() }
        else Box(Modifier.weight(1f)) {
            // Adult and Torrent must be tested before the video flag, since both have video true
            // and would otherwise fall through to the catalogue grid.
            if (tab.value == PlayTab.Adult) AdultZone()
            else if (tab.value == PlayTab.Torrent) app.renvatia.torrent.ui.TorrentScreen()
            else if (tab.value.video) VideoCataloguePane(tab.value, movies, shows, reload)
            else library?.let { MusicLibraryPane(it, reload, scope) }
        }
    }
    // Drawn after Screen, outside its body, so it sits over the whole tab rather than inside the
    // weighted box.
    if (marketOpen.value) MarketplacePane { marketOpen.value = false }
    // The sign-in that YouTubeFlow starts; a flow that asked to link afterwards goes on to the import sheet.
    val flow = YouTubeFlow.INSTANCE
    // Dismissing the sign-in clears both flags, so a later sign-in does not jump on to the import
    // sheet.
    if (flow.connecting.value == true) YouTubeConnection({ flow.connecting.value = false; flow.linkAfter.value = false }) {
        flow.connecting.value = false
        // Only a sign-in started with linkAfter set opens the import sheet once it finishes.
        if (flow.linkAfter.value == true) youtubeOpen.value = true
        // Reset after every completed sign-in so the request to link applies to one sign-in only.
        flow.linkAfter.value = false
    }
    // Offers the distinct folders of the loaded tracks as categories, which is an empty list
    // before the library has loaded.
    if (youtubeOpen.value) YouTubeImport(library?.tracks.orEmpty().mapNotNull { it.folder }.distinct(), { youtubeOpen.value = false }, reload)
}

/** The import sheet: a link is checked for duplicates first, then imported by the backend; the library reloads when it is done. */
@Composable
private fun YouTubeImport(categories: List<String>, onDismiss: () -> Unit, reload: MutableState<Int>) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var status by remember { mutableStateOf<MusicApi.DownloadStatus?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val checking = remember { mutableStateOf(false) }
    val check = remember { mutableStateOf<MusicApi.DownloadCheck?>(null) }
    // Holds the link and folder from onStart so that onConfirm, which comes after the duplicate
    // check, imports exactly what was checked; confirming with no draft does nothing.
    var draft by remember { mutableStateOf<Pair<String, String?>?>(null) }
    // The dialog reads status, check and checking on each recomposition, so the poll loop below
    // shows its progress through status alone.
    MusicImportDialog(null, status, false, error, onDismiss,
        onStart = { url, folder -> draft = url to folder; checking.value = true; scope.launch { checkYouTube(ctx, url, checking, check) } },
        onConnect = { YouTubeFlow.INSTANCE.startSignIn() },
        categories = categories, check = check.value, checking = checking.value,
        onConfirm = {
            val (url, folder) = draft ?: return@MusicImportDialog
            scope.launch {
                error = null
                runCatching {
                    // Starts the import, then polls once a second, publishing each status, until
                    // the backend reports done or error; for example, queued, running, running,
                    // done ends after three polls.
                    var s = MusicApi.downloadYouTube(ctx, url, folder).also { status = it }
                    while (s.status != "done" && s.status != "error") { delay(1_000); s = MusicApi.youtubeStatus(ctx, s.id).also { status = it } }
                    // Only a finished import bumps reload; an error status ends the loop with the
                    // library untouched and the status left on screen.
                    if (s.status == "done") reload.value++
                }.onFailure { error = it.message }
            }
        })
}

/**
 * Shows every track or one playlist, with chips to switch, play-all and shuffle, playlist share
 * and delete, a sheet to create a playlist and the per-track menu; every change bumps reload.
 */
@Composable
private fun MusicLibraryPane(lib: MusicApi.Library, reload: MutableState<Int>, scope: CoroutineScope) {
    val ctx = LocalContext.current
    val now = rememberPlayerNow()
    // Holds the chosen playlist's id, with null meaning all tracks.
    val playlist = remember { mutableStateOf<String?>(null) }
    val menuFor = remember { mutableStateOf<MusicApi.Track?>(null) }
    var naming by remember { mutableStateOf(false) }
    val sharePlaylistOpen = remember { mutableStateOf(false) }
    val shareError = remember { mutableStateOf<String?>(null) }
    val all = stringResource(R.string.mobile_playAll)
    // Null when no playlist is chosen or the chosen id is no longer in the library, as after a
    // delete, and then every track is listed.
    val selected = lib.playlists.firstOrNull { it.id == playlist.value }
    val byId = lib.tracks.associateBy { it.id }
    // Keeps the playlist's own order and drops ids the library does not have: trackIds [b, x, a]
    // with library tracks a and b gives [b, a].
    val shown = selected?.trackIds?.mapNotNull { byId[it] } ?: lib.tracks
    // Tracks that arrived since the last load (finished uploads) are marked as new.
    val known = remember { mutableStateOf<Set<String>?>(null) }
    val freshIds = remember { mutableStateOf(emptySet<String>()) }
    // Runs once per new library object; the first load only records the ids, and each later load
    // adds the ids not seen before, so old {a, b} and new {a, b, c} marks c as new.
    LaunchedEffect(lib) {
        val ids = lib.tracks.map { it.id }.toSet()
        known.value?.let { old -> freshIds.value = freshIds.value + (ids - old) }
        known.value = ids
    }
    Column {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            LazyRow(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                // The chip counts as selected when its label equals the passed string, so passing
                // an empty string leaves All unselected while a playlist is chosen.
                item { ChipBar(listOf(all), if (selected == null) all else "", { playlist.value = null }) }
                items(lib.playlists, key = { it.id }) { p ->
                    ChipBar(listOf(p.title), selected?.title ?: "", { playlist.value = p.id })
                }
            }
            // Opens the naming sheet further down rather than creating a playlist directly.
            HeaderIconBtn(Ink.add, { naming = true }, contentDescription = stringResource(R.string.mobile_playPlaylistAdd))
        }
        // Also reached when a chosen playlist has no track that is still in the library.
        if (shown.isEmpty()) {
            EmptyState(R.drawable.empty_movies_light, R.drawable.empty_movies_dark, stringResource(R.string.mobile_playEmpty))
        } else {
            Row(Modifier.padding(horizontal = S.md, vertical = S.xs), horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                // Starts playback at index 0 of exactly the list on screen, so in a playlist view
                // only that playlist's tracks are queued.
                PillButton(Ink.play, stringResource(R.string.mobile_playPlayAll), true) { Music.play(ctx, shown, 0, scope) }
                // Queues a shuffled copy of the list on screen, leaving the displayed order
                // unchanged.
                PillButton(Ink.shuffle, stringResource(R.string.mobile_playShuffle)) { Music.play(ctx, shown.shuffled(), 0, scope) }
            }
            // Remembered inside the non-empty branch, so it is discarded whenever the list becomes
            // empty.
            val justAdded = remember { mutableStateOf<String?>(null) }
            val row = TrackRowItem(shown, now, ctx, shown, scope, menuFor, justAdded, freshIds)
            LazyColumn(Modifier.weight(1f)) {
                // Keys rows by track id, so a row's state follows its track when the list changes
                // order or content.
                items(shown.size, key = { shown[it].id }) { i -> row(this, i) }
            }
        }
        // The share and delete row appears only while a playlist is chosen.
        selected?.let { p ->
            shareError.value?.let { Text(it, color = C.red, style = Txt.xs, modifier = Modifier.padding(horizontal = S.md)) }
            Row(Modifier.padding(S.md), horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                PillButton(Ink.share, stringResource(R.string.shares_shareWith)) { sharePlaylistOpen.value = true }
                PillButton(Ink.delete, stringResource(R.string.common_delete)) {
                    scope.launch {
                        // On success the selection goes back to all tracks before the reload,
                        // since the deleted id would otherwise match nothing; a failure shows its
                        // message in the row above.
                        runCatching { MusicApi.deletePlaylist(ctx, p.id) }
                            .onSuccess { shareError.value = null; playlist.value = null; reload.value++ }
                            .onFailure { shareError.value = it.message }
                    }
                }
            }
            if (sharePlaylistOpen.value) {
                // Remembered inside the open branch, so the handle and message start empty every
                // time the dialog opens.
                val handle = remember { mutableStateOf("") }
                val message = remember { mutableStateOf("") }
                AlertDialog({ sharePlaylistOpen.value = false }, containerColor = C.surface,
                    confirmButton = { PlayScreen38Lambda2(scope, ctx, p, handle, message, sharePlaylistOpen, shareError).invoke(currentComposer, 0) },
                    dismissButton = { PlayScreen38Lambda3(sharePlaylistOpen).invoke(currentComposer, 0) },
                    title = { Text(p.title) }, text = { PlayScreen38Lambda5(handle, message).invoke(currentComposer, 0) })
            }
        }
    }
    // Remembered outside the sheet, so a typed name and the last error survive closing and
    // reopening it until a create succeeds.
    var name by remember { mutableStateOf("") }
    var createError by remember { mutableStateOf<String?>(null) }
    BottomSheet(naming, { naming = false }, stringResource(R.string.mobile_playPlaylistName)) {
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), singleLine = true, colors = fieldColors())
        createError?.let { Text(it, color = C.red, style = Txt.xs) }
        // Enabled only for a non-blank name, and the trimmed name is sent.
        PrimaryButton(stringResource(R.string.common_create), {
            scope.launch {
                createError = null
                runCatching { MusicApi.createPlaylist(ctx, name.trim()) }
                    .onSuccess { playlist.value = it.id; reload.value++; name = ""; naming = false }
                    .onFailure { createError = it.message }
            }
        }, enabled = name.isNotBlank(), modifier = Modifier.fillMaxWidth().padding(top = S.sm))
    }
    // The menu stays open while menuFor holds a track; categories are the distinct folders of all
    // tracks, not only those on screen.
    menuFor.value?.let { t -> TrackMenuSheet(t, lib.playlists, lib.tracks.mapNotNull { it.folder }.distinct(), { menuFor.value = null }, reload, scope) }
}

/** A track's menu (TrackMenuSheetContent) and its rename, share and category dialogs. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TrackMenuSheet(
    t: MusicApi.Track,
    playlists: List<MusicApi.Playlist>,
    categories: List<String>,
    onDismiss: () -> Unit,
    reload: MutableState<Int>,
    scope: CoroutineScope,
) {
    val ctx = LocalContext.current
    val error = remember { mutableStateOf<String?>(null) }
    val renameOpen = remember { mutableStateOf(false) }
    val categoryOpen = remember { mutableStateOf(false) }
    val shareOpen = remember { mutableStateOf(false) }
    // Every successful action closes the menu and bumps reload so the library is fetched again.
    val onChanged: () -> Unit = { onDismiss(); reload.value++ }
    ModalBottomSheet(onDismiss, containerColor = C.surface, contentColor = C.ink) {
        TrackMenuSheetContent(t, error, ctx, Music.trackItem(t), onDismiss, {}, scope, onChanged, playlists,
            renameOpen, categoryOpen, remember { mutableStateOf(false) }, shareOpen)
    }
    // The rename fields are remembered inside this branch, so they are filled from the track anew
    // each time the dialog opens; a missing artist or album starts as empty text.
    if (renameOpen.value) {
        val title = remember { mutableStateOf(t.title) }
        val artist = remember { mutableStateOf(t.artist.orEmpty()) }
        val album = remember { mutableStateOf(t.album.orEmpty()) }
        AlertDialog({ setRenameOpen(renameOpen, false) }, containerColor = C.surface,
            confirmButton = { TrackMenuSaveButton(scope, onChanged, ctx, t, title, renameOpen, artist, album, error) },
            dismissButton = { TrackMenuCancelButton(renameOpen) },
            title = { Text(stringResource(R.string.mobile_playRename)) }, text = { TrackMenuFields(title, artist, album) })
    }
    // Handle and message reset each time the share dialog opens, because they are remembered
    // inside this branch.
    if (shareOpen.value) {
        val handle = remember { mutableStateOf("") }
        val message = remember { mutableStateOf("") }
        AlertDialog({ shareOpen.value = false }, containerColor = C.surface,
            confirmButton = { TrackMenuShareButton(scope, ctx, t, onDismiss, handle, message, shareOpen, error) },
            dismissButton = { TrackMenuShareCancelButton(shareOpen) },
            title = { Text(stringResource(R.string.mobile_playShareSong)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
                    OutlinedTextField(handle.value, { handle.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                        prefix = { Text("@") }, colors = fieldColors())
                    OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth(), maxLines = 3,
                        label = { Text(stringResource(R.string.mobile_playMessage)) }, colors = fieldColors())
                }
            })
    }
    if (categoryOpen.value) {
        // Holds a category typed in the dialog as an alternative to picking one from the list.
        val fresh = remember { mutableStateOf("") }
        // Closes the dialog first, then sets the category; a null choice is sent as an empty
        // string.
        val pick: (String?) -> Unit = { c -> categoryOpen.value = false; act(scope, onChanged, error) { setTrackCategory(ctx, t, c.orEmpty()) } }
        AlertDialog({ categoryOpen.value = false }, CategoryDialogConfirm(pick, fresh), containerColor = C.surface,
            title = { Text(stringResource(R.string.mobile_playCategory)) }, text = CategoryDialogBody(categories, fresh, t.folder, pick))
    }
}

@Composable
private fun VideoCataloguePane(tab: PlayTab, movies: List<MusicApi.Movie>, shows: List<MusicApi.Series>, reload: MutableState<Int>) {
    // Each title is judged by its first entry's catalog, which needs every title to carry at least
    // one entry; a show filed as anime passes both the Series and the Anime tests.
    val titles = videoCatalogue(movies, shows).filter {
        val catalog = it.movies.first().catalog
        when (tab) {
            PlayTab.Series -> it.show != null || catalog == "series"
            PlayTab.Anime -> catalog == "anime"
            else -> it.show == null && (catalog == null || catalog == "movie")
        }
    }
    // Remembers the open title by key, so after a reload the sheet stays on the same title, or
    // closes if that key is gone.
    var open by remember { mutableStateOf<String?>(null) }
    if (titles.isEmpty()) {
        EmptyState(R.drawable.empty_movies_light, R.drawable.empty_movies_dark, stringResource(R.string.mobile_playMoviesEmpty))
    } else {
        // Adaptive cells fit as many columns of at least 120 dp as the width allows.
        LazyVerticalGrid(GridCells.Adaptive(120.dp), Modifier.padding(horizontal = S.md),
            horizontalArrangement = Arrangement.spacedBy(S.sm), verticalArrangement = Arrangement.spacedBy(S.sm)) {
            items(titles, key = { it.key }) { v ->
                Column(Modifier.clickable { open = v.key }) {
                    // A plain 2:3 surface box stands in for the poster.
                    Box(Modifier.fillMaxWidth().aspectRatio(2f / 3f).background(C.surface, Radii.md))
                    Text(v.title, color = C.ink, style = Txt.sm, maxLines = 1)
                    // Only shows get a count line, which is the number of entries in the title.
                    if (v.show != null) Text(stringResource(R.string.mobile_playTracks, v.movies.size.toString()), color = C.muted, style = Txt.xs)
                }
            }
        }
    }
    // Looks the key up in the current filtered list, so switching tabs away from the title's
    // catalogue also closes its sheet.
    titles.firstOrNull { it.key == open }?.let { VideoDetailSheet(it, { open = null }, reload) }
}

/** One track of the library: marked while playing, "new" while fresh; the menu button opens its actions. */
@Composable
internal fun TrackRow(track: MusicApi.Track, active: Boolean, onClick: () -> Unit, onMore: () -> Unit, fresh: Boolean = false) {
    // The subtitle joins artist and @sender with a middle dot, so artist A shared from x reads "A
    // · @x", and an empty result gives no subtitle at all.
    ListRow(
        track.title,
        subtitle = listOfNotNull(track.artist, track.sharedFrom?.let { "@$it" }).joinToString(" \u00b7 ").ifEmpty { null },
        leading = { Icon(if (active) Ink.play else Ink.musicNote, null, tint = if (active || fresh) C.blue else C.muted) },
        trailing = { IconButton(onMore) { Icon(Ink.more, stringResource(R.string.mobile_moreTitle), tint = C.muted) } },
        onClick = onClick,
    )
}

/** The next episode to watch: the first one begun and not finished, else the first one unplayed. */
internal fun nextEpisode(episodes: List<MusicApi.Movie>): MusicApi.Movie? {
    // Sorts by season and then episode, with a missing number counting as 0, so unnumbered entries
    // come first.
    val ordered = episodes.sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 }))
    // Any resume position wins, then the first entry never played, then the first in order; for E1
    // played twice, E2 unplayed and E3 resumed at 500 ms, E3 is chosen, and an empty list gives
    // null.
    return ordered.firstOrNull { it.resumeMs > 0 } ?: ordered.firstOrNull { it.playCount == 0 } ?: ordered.firstOrNull()
}

@Composable
private fun VideoDetailSheet(v: VideoTitle, onDismiss: () -> Unit, reload: MutableState<Int>) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var playing by remember { mutableStateOf<MusicApi.Movie?>(null) }
    var menuOpen by remember { mutableStateOf(false) }
    BottomSheet(true, onDismiss, v.title) {
        // Next is null only when the title has no entries, and then the sheet lists nothing.
        val next = nextEpisode(v.movies)
        if (next != null) LazyColumn {
            item { PlayNextButton(next, { playing = it }).invoke(this) }
            // Episode rows appear only for shows and use the same season and episode order as
            // nextEpisode.
            if (v.show != null) items(v.movies.sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 })), key = { it.id }) { m ->
                ListRow(episodeLabel(m), subtitle = m.title, onClick = { playing = m })
            }
            item {
                // Synopsis and menu both come from the title's first entry.
                val m = v.movies.first()
                m.synopsis?.let { Text(it, color = C.muted, style = Txt.sm, modifier = Modifier.padding(vertical = S.sm)) }
                ListRow(stringResource(R.string.mobile_moreTitle), onClick = { menuOpen = true })
            }
        }
    }
    // A change from either menu closes it and reloads the catalogue.
    val menuChanged: () -> Unit = { menuOpen = false; reload.value++ }
    // Shows get the series menu, with a missing catalog treated as series; anything else gets the
    // movie menu for its first entry.
    if (menuOpen) v.show?.let { SeriesMenuSheet(it, v.movies.first().catalog ?: "series", { menuOpen = false }, menuChanged) }
        ?: MovieMenuSheet(v.movies.first(), { menuOpen = false }, menuChanged)
    // Closing the player bumps reload, refetching the entries whose resume positions and play
    // counts nextEpisode reads.
    playing?.let { m -> FullScreenLayer({ playing = null; reload.value++ }) { VideoPlayerScreen(m, { playing = null; reload.value++ }) } }
}

/** A movie's menu (MovieMenuSheetContent) and its edit, share and delete dialogs. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MovieMenuSheet(m: MusicApi.Movie, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val editOpen = remember { mutableStateOf(false) }
    val shareOpen = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    val findOpen = remember { mutableStateOf(false) }
    ModalBottomSheet(onDismiss, containerColor = C.surface, contentColor = C.ink) {
        MovieMenuSheetContent(m, error, { findOpen.value = true }, scope, onChanged, ctx, editOpen, shareOpen, confirmDelete)
    }
    // A successful find closes the finder and counts as a change, so the menu closes and the
    // catalogue reloads.
    if (findOpen.value) DetailsFinderSheet(m, { findOpen.value = false }) { findOpen.value = false; onChanged() }
    if (editOpen.value) {
        // Without a catalog, an entry with a series id starts as series, any other as movie.
        val catalog = remember { mutableStateOf(m.catalog ?: if (m.seriesId != null) "series" else "movie") }
        val title = remember { mutableStateOf(m.title) }
        val year = remember { mutableStateOf(m.year?.toString().orEmpty()) }
        AlertDialog({ editOpen.value = false }, containerColor = C.surface,
            confirmButton = {
                TextButton({
                    editOpen.value = false
                    // Sends the trimmed title; a year that is not a whole number is sent as null.
                    act(scope, onChanged, error) { MusicApi.updateMovie(ctx, m.id, title.value.trim(), year.value.toIntOrNull(), catalog.value) }
                }, enabled = title.value.isNotBlank(), content = trackMenuSaveLabel())
            },
            dismissButton = { MovieEditDismissButton(editOpen) { Text(stringResource(R.string.common_cancel)) } },
            title = { Text(stringResource(R.string.mobile_playMovieEdit)) },
            text = { MovieEditFields(m, catalog, title, year) { Text(stringResource(R.string.mobile_mdYear)) } })
    }
    if (shareOpen.value) {
        // Remembered in the open branch, so the handle is empty each time the share dialog opens.
        val handle = remember { mutableStateOf("") }
        AlertDialog({ shareOpen.value = false }, containerColor = C.surface,
            confirmButton = {
                TextButton({ shareOpen.value = false; act(scope, onChanged, error) { shareMovie(ctx, m, handle) } },
                    enabled = handle.value.isNotBlank(), content = trackMenuShareLabel())
            },
            dismissButton = { TrackMenuShareCancelButton(shareOpen) },
            title = { Text(stringResource(R.string.shares_shareWith)) },
            text = { OutlinedTextField(handle.value, { handle.value = it }, Modifier.fillMaxWidth(), singleLine = true, prefix = { Text("@") }, colors = fieldColors()) })
    }
    // Confirmation shows only the movie's title; the delete itself runs from the confirm button.
    if (confirmDelete.value) AlertDialog({ confirmDelete.value = false }, { ConfirmDeleteButton(scope, onChanged, ctx, m, confirmDelete, error) },
        containerColor = C.surface, dismissButton = { TextButton({ confirmDelete.value = false }, content = trackMenuCancelLabel()) },
        title = { Text(m.title) })
}

/** A show's menu (SeriesMenuContent); its mode opens the edit, share or delete dialog. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SeriesMenuSheet(show: MusicApi.Series, kind: String, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // A single mode string decides which dialog shows: menu shows none, while edit, share and
    // delete each open one below.
    val mode = remember { mutableStateOf("menu") }
    ModalBottomSheet(onDismiss, containerColor = C.surface, contentColor = C.ink) {
        SeriesMenuContent(show, error, busy, mode, scope, onChanged, ctx)
    }
    // Every dialog's dismiss and confirm goes back to menu mode, so only one dialog is ever open.
    val back = { setSeriesMenuMode(mode, "menu") }
    // Remembered outside the when, so a typed share handle survives leaving and re-entering share
    // mode while the sheet stays open.
    val text = remember { mutableStateOf("") }
    when (mode.value) {
        "edit" -> {
            val title = remember { mutableStateOf(show.title) }
            val year = remember { mutableStateOf(show.year?.toString().orEmpty()) }
            // Starts from the kind the detail sheet passed, which is the first entry's catalog or
            // series.
            val category = remember { mutableStateOf(kind) }
            AlertDialog(back, containerColor = C.surface,
                confirmButton = {
                    TextButton({ back(); act(scope, busy, error, onChanged) { saveSeriesEdits(ctx, show, title, year, category) } },
                        enabled = title.value.isNotBlank(), content = trackMenuSaveLabel())
                },
                dismissButton = { SeriesMenuCancelButton(mode)() },
                title = { Text(stringResource(R.string.mobile_playMovieEdit)) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                            listOf("series" to R.string.play_series, "anime" to R.string.play_anime).forEach { (k, l) ->
                                Chip(stringResource(l), category.value == k, { category.value = k })
                            }
                        }
                        OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), singleLine = true, colors = fieldColors())
                        // Keeps only digits and at most four of them, so typing 20a24x5 leaves
                        // 2024.
                        OutlinedTextField(year.value, { y -> year.value = y.filter { it.isDigit() }.take(4) }, Modifier.fillMaxWidth(), singleLine = true,
                            label = { Text(stringResource(R.string.mobile_mdYear)) }, colors = fieldColors())
                    }
                })
        }
        "share" -> AlertDialog(back, containerColor = C.surface,
            confirmButton = {
                TextButton({ back(); act(scope, busy, error, onChanged) { shareSeries(ctx, show, text.value) } },
                    enabled = text.value.isNotBlank(), content = trackMenuShareLabel())
            },
            dismissButton = { SeriesMenuCancelButton(mode)() },
            title = { Text(stringResource(R.string.shares_shareWith)) },
            text = { OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), singleLine = true, prefix = { Text("@") }, colors = fieldColors()) })
        "delete" -> AlertDialog(back, { SeriesMenuDeleteButton(mode, scope, onChanged, ctx, show, busy, error)() }, containerColor = C.surface,
            dismissButton = { SeriesMenuCancelButton(mode)() }, title = { Text(show.title) })
    }
}

/** The full now-playing view: current item, position, transport, repeat/shuffle and the queue. */
@Composable
fun NowPlayingSheet(onDismiss: () -> Unit) {
    val now = rememberPlayerNow()
    BottomSheet(true, onDismiss, stringResource(R.string.mobile_playNowPlaying)) {
        Text(now.title, color = C.ink, style = Txt.h3, maxLines = 1)
        now.artist?.let { Text(it, color = C.muted, style = Txt.sm, maxLines = 1) }
        // The slider is hidden while the duration is unknown; its fraction is clamped to 0–1, and
        // a drag maps back to milliseconds, so 0.25 of a 200000 ms item seeks to 50000 ms.
        if (now.durationMs > 0) Slider((now.positionMs.toFloat() / now.durationMs).coerceIn(0f, 1f),
            { Music.seekTo((it * now.durationMs).toLong()) })
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            IconButton({ Music.toggleShuffle() }) { NowPlayingShuffleIcon(now).invoke() }
            IconButton({ Music.previous() }) { Icon(Ink.skipPrev, null, tint = C.ink) }
            IconButton({ Music.toggle() }) { Icon(if (now.playing) Ink.pause else Ink.play, null, tint = C.blue) }
            // Disabled when the queue has no next item.
            IconButton({ Music.next() }, enabled = now.hasNext) { Icon(Ink.skipNext, null, tint = C.ink) }
            IconButton({ Music.cycleRepeat() }) { NowPlayingRepeatIcon(now).invoke() }
        }
        Text(stringResource(R.string.mobile_playQueue), color = C.muted, style = Txt.xs)
        // The rows take timeline indices, so the items are looked up by index, listed in play order.
        val q = now.queue.sortedBy { it.index }.map { it.mediaItem }
        val row = NowPlayingQueueItem(q, now)
        LazyColumn {
            // Rows are keyed by queue identity but drawn by timeline index, which the index-sorted
            // list above resolves to the matching media item.
            items(now.queue, key = { it.identity }) { e -> with(row) { invoke(e.index) } }
        }
    }
}
