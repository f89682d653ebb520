/*
 * Composes the torrent screen for the signed-in account: a header row, an optional error line,
 * then either the library list or one torrent's details, plus the add and licence dialogs. The
 * screen's state lives in remembered MutableState holders that this function passes down to
 * helpers such as action, TorrentDetails and TorrentLibraryContent. Engine work goes through
 * action. It counts running jobs in one shared counter, which the library receives as its working
 * flag, and it reports failures in the shared error text. Tapping a library item stores that
 * torrent's hash, which switches the body from the list to its details.
 */
package app.renvatia.torrent.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentFilter
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.torrent.open
import app.renvatia.ui.C
import app.renvatia.ui.HeaderIconBtn
import app.renvatia.ui.Ink
import app.renvatia.ui.Radii
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Play → Torrent: the signed-in account's torrent library, the add form (a magnet link) and the
 * licences of the torrent feature. A tapped torrent shows its actions under it.
 */
@Composable
fun TorrentScreen() {
    val ctx = LocalContext.current
    // With no signed-in user, nothing is composed. Every effect below is keyed on this owner, so a
    // different account restarts them.
    val owner = RenvaTiaAuth.userId(ctx) ?: return
    val scope = rememberCoroutineScope()
    val list by TorrentEngine.items.collectAsState()
    // Counts jobs started by action that have not finished yet. The library is told it is working
    // while this is above zero.
    val workingCount = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val add = remember { mutableStateOf(false) }
    val licenses = remember { mutableStateOf(false) }
    val link = remember { mutableStateOf("") }
    val selectedHash = remember { mutableStateOf<String?>(null) }
    // Starts as true, so the inbox effect below runs observeInbox once on first composition. The
    // lifecycle observer is given this holder too.
    val inboxDue = remember { mutableStateOf(true) }
    val waiting = remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A failure to open the engine only puts its message in the error line; the screen stays up.
    LaunchedEffect(owner) { runCatching { open(ctx) }.onFailure { error.value = it.message } }
    LaunchedEffect(owner) { TorrentEngine.errors.collect(ErrorCollector(ctx, error)) }
    // snapshotFlow emits whenever inboxDue changes. Each true value runs observeInbox and then
    // clears the flag, so setting the flag to true again triggers another pass.
    LaunchedEffect(owner) { snapshotFlow { inboxDue.value }.collect { if (it) { observeInbox(ctx, owner, selectedHash, error); inboxDue.value = false } } }
    // The observer is added here and handed with the lifecycle to LifecycleObserverDisposable.
    // Compose disposes that when the lifecycle or owner key changes, or when the screen leaves
    // composition.
    DisposableEffect(lifecycle, owner) {
        val observer = TorrentScreenLifecycleObserver(scope, inboxDue, ctx, owner, workingCount, waiting)
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
    // Any non-OK result from the browser activity is ignored. An OK result with a "magnet" extra
    // puts that link into the field and adds it through action at once. An OK result without one
    // runs launchInbox instead.
    val browser = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val magnet = result.data?.getStringExtra("magnet")
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        if (magnet != null) { setLink(link, magnet); action(scope, ctx, owner, workingCount, error) { addMagnetAction(ctx, link, selectedHash) } }
        else scope.launch { launchInbox(ctx, owner, selectedHash, error) }
    }
    Column(Modifier.fillMaxSize().background(C.bg)) {
        Row(Modifier.fillMaxWidth().padding(S.md), verticalAlignment = Alignment.CenterVertically) {
            // The back control is shown only while a torrent is selected.
            if (selectedHash.value != null) BackAction({}, selectedHash)
            Text(stringResource(R.string.mobile_torrentTitle), Modifier.weight(1f), color = C.ink, style = Txt.lg)
            // The browser activity receives the owner id as its "owner" extra.
            HeaderIconBtn(Ink.public, { browser.launch(Intent(ctx, TorrentBrowserActivity::class.java).putExtra("owner", owner)) },
                contentDescription = stringResource(R.string.mobile_torrentBrowser))
            AddAction(add)
        }
        error.value?.let { Text(it, Modifier.padding(horizontal = S.md), color = C.red, style = Txt.sm) }
        // The selected hash is read once into a local, so the null check and the lookup below use
        // the same value.
        val hash = selectedHash.value
        if (hash != null) {
            // TorrentDetails gets null when no item in the engine's list has the selected hash.
            TorrentDetails(list.firstOrNull { it.record.hash == hash }, scope, ctx, owner, workingCount, error, selectedHash)
        } else {
            // The filter, player-file, finished and player holders are remembered inside this
            // branch. They therefore start afresh (filter ALL, no file, not finished, no player)
            // each time the list replaces the details view.
            TorrentLibraryContent(
                list, scope, ctx, owner, workingCount.intValue > 0, remember { mutableStateOf(TorrentFilter.ALL) }, selectedHash,
                remember { mutableStateOf(null) }, remember { mutableStateOf(false) }, remember { mutableStateOf<ExoPlayer?>(null) },
                workingCount, error,
            )
        }
    }
    // The add dialog has no confirm button of its own. ImportForm returns a composable that is
    // invoked at once, and it submits through action with the same addMagnetAction used for a
    // browser result.
    if (add.value) {
        AlertDialog(onDismissRequest = { setAddVisible(add, false) }, confirmButton = {}, text = {
            ImportForm({ action(scope, ctx, owner, workingCount, error) { addMagnetAction(ctx, link, selectedHash) } }, link, add, licenses)()
        })
    }
    // LicensesButton and LicenseText also return composables that are invoked in place.
    if (licenses.value) {
        AlertDialog(onDismissRequest = { setLicensesVisible(licenses, false) }, confirmButton = { LicensesButton(licenses)() }, text = { LicenseText(ctx)() })
    }
}

/** Runs engine work for [owner] on [scope], counting it as working; a failure lands in [error]. */
internal fun action(scope: CoroutineScope, ctx: Context, owner: String, workingCount: MutableIntState, error: MutableState<String?>, block: suspend () -> Unit) {
    // The job runs on the caller's scope, so it is cancelled together with that scope.
    scope.launch {
        // The counter goes up before any work and down in finally, so it stays balanced on
        // success, failure and cancellation. For example, two overlapping adds raise it to 2, and
        // working stays true until both have finished.
        workingCount.intValue += 1
        try {
            // open(ctx) runs before every job, and the engine must then belong to owner. A
            // mismatch throws "torrent_account", which is reported like any other failure.
            open(ctx)
            if (TorrentEngine.owner != owner) throw IllegalStateException("torrent_account")
            // A previous error is cleared only after these checks pass, just before block runs.
            error.value = null
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other exception is passed to showError together with the error holder.
            showError(ctx, error, e)
        } finally {
            workingCount.intValue -= 1
        }
    }
}

internal fun getLink(link: MutableState<String>) = link.value
internal fun setLink(link: MutableState<String>, value: String) { link.value = value }
internal fun setSelectedHash(selectedHash: MutableState<String?>, value: String?) { selectedHash.value = value }
internal fun setAddVisible(add: MutableState<Boolean>, value: Boolean) { add.value = value }
/**
 * setAddVisible and setShowAdd both write the given value into the same add holder.
 */
internal fun setShowAdd(add: MutableState<Boolean>, value: Boolean) { add.value = value }
internal fun setLicensesVisible(licenses: MutableState<Boolean>, value: Boolean) { licenses.value = value }

/** A labelled switch row of a torrent's details. */
@Composable
internal fun TorrentSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label takes the remaining width, which pushes the switch to the end of the row.
        Text(label, Modifier.weight(1f), color = C.ink, style = Txt.sm)
        Switch(checked, onCheckedChange)
    }
}

/** One button of a torrent's action grid. */
internal data class TorrentAction(
    val text: String,
    val icon: ImageVector,
    val primary: Boolean = false,
    val enabled: Boolean = true,
    val destructive: Boolean = false,
    val onClick: () -> Unit,
)

/**
 * FlowRow wraps the buttons onto further rows when they do not fit on one line. It is an
 * experimental layout API, hence the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TorrentActionGrid(actions: List<TorrentAction>) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
        actions.forEach { a ->
            val colors = if (a.destructive) ButtonDefaults.outlinedButtonColors(contentColor = C.red) else ButtonDefaults.outlinedButtonColors()
            val content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
                Icon(a.icon, null, Modifier.size(16.dp)); Spacer(Modifier.width(S.xs)); Text(a.text, style = Txt.sm)
            }
            if (a.primary) Button(a.onClick, enabled = a.enabled, content = content)
            else OutlinedButton(a.onClick, enabled = a.enabled, colors = colors, content = content)
        }
    }
}

/**
 * One torrent of the library: its name, phase, progress and files. Tapping it opens its details.
 */
@Composable
internal fun LazyItemScope.TorrentLibraryItem(
    torrent: TorrentSnapshot,
    scope: CoroutineScope,
    ctx: Context,
    owner: String,
    working: Boolean,
    selectedHashState: MutableState<String?>,
    playerFileState: MutableState<String?>,
    finishedState: MutableState<Boolean>,
    playerState: MutableState<ExoPlayer?>,
    workingCountState: MutableIntState,
    errorState: MutableState<String?>,
) {
    // Tapping the card stores this hash in the selection holder, and TorrentScreen then shows this
    // torrent's details instead of the list.
    val hash = torrent.record.hash
    Column(Modifier.fillMaxWidth().background(C.card, Radii.md).clickable { selectedHashState.value = hash }.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(torrent.record.name, color = C.ink, style = Txt.md)
        // Progress is a fraction, and toInt truncates the percentage: 0.456 gives 45.6, which
        // shows as 45%.
        Text("${torrent.record.state} · ${(torrent.progress * 100).toInt()}%", color = C.muted, style = Txt.xs)
        LinearProgressIndicator({ torrent.progress }, Modifier.fillMaxWidth())
        // Files marked as deleted are left out of the list.
        torrent.files.filter { !it.deleted }.forEach { Text(it.path, color = C.muted, style = Txt.xs) }
        torrent.error?.let { Text(it, color = C.red, style = Txt.xs) }
    }
}
