/*
 * The track menu's rows (the card of TrackMenuSheetContent) and the small pieces its dialogs call:
 * the rename fields' state accessors, the rename action, the dialog button labels and `act`, which
 * runs one menu action and puts its failure into the menu's error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.media3.common.MediaItem
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.player.Offline
import app.renvatia.ui.kit.ListRow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Plain reads and writes of the dialog's state holders. Writing one recomposes whatever reads it.
 */
internal fun trackMenuTitle(s: MutableState<String>) = s.value
internal fun trackMenuArtist(s: MutableState<String>) = s.value
internal fun trackMenuAlbum(s: MutableState<String>) = s.value
internal fun setTrackMenuTitle(s: MutableState<String>, v: String) { s.value = v }
internal fun setTrackMenuArtist(s: MutableState<String>, v: String) { s.value = v }
internal fun setTrackMenuAlbum(s: MutableState<String>, v: String) { s.value = v }
internal fun setRenameOpen(s: MutableState<Boolean>, open: Boolean) { s.value = open }

/**
 * Each call returns a new button-content lambda that resolves its string during composition, for a
 * dialog's confirm or dismiss slot.
 */
internal fun trackMenuSaveLabel(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_save)) }
internal fun trackMenuCancelLabel(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
internal fun trackMenuShareLabel(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mobile_playShareSend)) }
internal val newCategoryLabel: @Composable () -> Unit = { Text(stringResource(R.string.mobile_playNewCategory)) }
internal val categoryConfirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_save)) }

/** The rename dialog's save: the three fields as they are when it runs. */
internal class TrackMenuAction(
    private val ctx: Context, private val t: MusicApi.Track,
    private val title: MutableState<String>, private val artist: MutableState<String>, private val album: MutableState<String>,
) : suspend () -> Unit {
    override suspend fun invoke() = renameTrack(ctx, t, title, artist, album)
}

/**
 * Adapts a TrackMenuAction to act, so a rename gets the same onChanged and error handling as the
 * menu rows.
 */
internal fun trackMenuAct(scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, action: TrackMenuAction) =
    act(scope, onChanged, error) { action() }

/** Runs a menu action: onChanged once it is done, its failure's message into [error]; cancellation passes on. */
internal fun act(scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, block: suspend () -> Unit) {
    // The order of the handlers matters. Cancellation is rethrown first, so a cancelled scope
    // neither calls onChanged nor writes an error; kotlinx's CancellationException is this same
    // JVM class. onChanged runs only on success. Otherwise the failure's message, which may be
    // null, goes into error. A success leaves any earlier error in place.
    scope.launch {
        runCatching { block() }
            .onFailure { if (it is CancellationException) throw it }
            .onSuccess { onChanged() }
            .onFailure { error.value = it.message }
    }
}

/** The track's actions: edit, favourite, offline, playlists, category, visibility, link, share and delete (or remove, when shared). */
@Composable
internal fun TrackMenuSectionContent(
    track: MusicApi.Track, context: Context, item: MediaItem, onDismiss: () -> Unit, onCut: () -> Unit,
    scope: CoroutineScope, onChanged: () -> Unit, playlists: List<MusicApi.Playlist>, errorState: MutableState<String?>,
    renameOpen: MutableState<Boolean>, categoryOpen: MutableState<Boolean>, chatOpen: MutableState<Boolean>, shareOpen: MutableState<Boolean>,
) {
    // Every row that uses run shares the same scope, onChanged callback and error state.
    fun run(block: suspend () -> Unit) = act(scope, onChanged, errorState, block)
    // A track shared with the user carries a grant id. Only a track without one counts as owned
    // and gets rename, category, visibility, link, share and delete.
    val own = track.sharedGrantId == null
    if (own) ListRow(stringResource(R.string.mobile_playRename), onClick = { setRenameOpen(renameOpen, true) })
    // The new state is the negation of isFavorite as read in this composition.
    ListRow(stringResource(if (track.isFavorite) R.string.mobile_playUnfavorite else R.string.mobile_playFavorite),
        onClick = { run { MusicApi.setFavorite(context, track.id, !track.isFavorite) } })
    // Saved offline: downloaded into Offline's cache, from which the player reads it.
    ListRow(stringResource(R.string.mobile_playOffline), trailing = { if (Offline.isDownloaded(track.id)) Icon(Ink.check, null, tint = C.blue) },
        onClick = { if (Offline.states[track.id] == null) Offline.download(context, track.id, track.audioUrl, track.title) else Offline.remove(context, track.id); onDismiss() })
    // Membership is read from each playlist's trackIds during composition, and that flag is what
    // setTrackInPlaylist receives.
    playlists.forEach { p ->
        val inIt = track.id in p.trackIds
        ListRow(p.title, subtitle = stringResource(if (inIt) R.string.mobile_playRemoveFrom else R.string.mobile_playAddTo),
            trailing = { if (inIt) Icon(Ink.check, null, tint = C.blue) },
            onClick = { run { setTrackInPlaylist(context, p, track, inIt) } })
    }
    // Shared tracks end here with a remove row. The !! holds because !own means sharedGrantId is
    // non-null.
    if (!own) {
        ListRow(stringResource(R.string.mobile_playRemove), subtitle = "@${track.sharedFrom}",
            onClick = { run { removeSharedTrack(context, track.sharedGrantId!!) } })
        return
    }
    // Opens the category dialog through its flag. A null folder shows the no-category text.
    ListRow(stringResource(R.string.mobile_playCategory), subtitle = track.folder ?: stringResource(R.string.mobile_playNoCategory),
        onClick = { categoryOpen.value = true })
    // Only "private" shows as private; any other visibility value reads as public.
    ListRow(stringResource(R.string.mobile_phVisibility),
        subtitle = stringResource(if (track.visibility == "private") R.string.mobile_phPrivate else R.string.mobile_phPublic),
        onClick = { run { toggleVisibility(context, track) } })
    // Launched directly rather than through run, so onChanged is not called. copyTrackLink
    // receives onDismiss and errorState itself.
    ListRow(stringResource(R.string.mobile_playCopyLink), onClick = { scope.launch { copyTrackLink(context, track, onDismiss, errorState) } })
    ListRow(stringResource(R.string.mobile_playShareSong), onClick = { shareOpen.value = true })
    // Delete goes through run, so a success calls onChanged and a failure lands in errorState.
    ListRow(stringResource(R.string.common_delete), onClick = { run { deleteTrack(context, track) } })
}
