package app.renvatia.torrent.ui

import android.content.Context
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentFilter
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.torrent.deleteFiles
import app.renvatia.torrent.open
import app.renvatia.torrent.serialized
import app.renvatia.ui.C
import app.renvatia.ui.Radii
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import app.renvatia.work.TorrentLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Play → Torrent: the signed-in account's torrent library, the add form (a magnet link) and the
 * licences of the torrent feature. A tapped torrent shows its actions under it.
 */
@Composable
fun TorrentScreen() {
    val ctx = LocalContext.current
    val owner = RenvaTiaAuth.userId(ctx) ?: return
    val scope = rememberCoroutineScope()
    val list by TorrentEngine.items.collectAsState()
    val workingCount = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val add = remember { mutableStateOf(false) }
    val licenses = remember { mutableStateOf(false) }
    val link = remember { mutableStateOf("") }
    val selectedHash = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(owner) { runCatching { open(ctx) }.onFailure { error.value = it.message } }
    Column(Modifier.fillMaxSize().background(C.bg)) {
        Row(Modifier.fillMaxWidth().padding(S.md), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.mobile_torrentTitle), Modifier.weight(1f), color = C.ink, style = Txt.lg)
            AddAction(add)
        }
        error.value?.let { Text(it, Modifier.padding(horizontal = S.md), color = C.red, style = Txt.sm) }
        TorrentLibraryContent(
            list, scope, ctx, owner, workingCount.intValue > 0, remember { mutableStateOf(TorrentFilter.ALL) }, selectedHash,
            remember { mutableStateOf(null) }, remember { mutableStateOf(false) }, remember { mutableStateOf<ExoPlayer?>(null) },
            workingCount, error,
        )
    }
    if (add.value) {
        AlertDialog(onDismissRequest = { setAddVisible(add, false) }, confirmButton = {}, text = {
            ImportForm({ action(scope, ctx, owner, workingCount, error) { addMagnetAction(ctx, link, selectedHash) } }, link, add, licenses)()
        })
    }
    if (licenses.value) {
        AlertDialog(onDismissRequest = { setLicensesVisible(licenses, false) }, confirmButton = { LicensesButton(licenses)() }, text = { LicenseText(ctx)() })
    }
}

/** Runs engine work for [owner] on [scope], counting it as working; a failure lands in [error]. */
internal fun action(scope: CoroutineScope, ctx: Context, owner: String, workingCount: MutableIntState, error: MutableState<String?>, block: suspend () -> Unit) {
    scope.launch {
        workingCount.intValue += 1
        try {
            open(ctx)
            if (TorrentEngine.owner != owner) throw IllegalStateException("torrent_account")
            error.value = null
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: ctx.getString(R.string.common_error)
        } finally {
            workingCount.intValue -= 1
        }
    }
}

internal fun getLink(link: MutableState<String>) = link.value
internal fun setLink(link: MutableState<String>, value: String) { link.value = value }
internal fun setSelectedHash(selectedHash: MutableState<String?>, value: String?) { selectedHash.value = value }
internal fun setAddVisible(add: MutableState<Boolean>, value: Boolean) { add.value = value }
internal fun setShowAdd(add: MutableState<Boolean>, value: Boolean) { add.value = value }
internal fun setLicensesVisible(licenses: MutableState<Boolean>, value: Boolean) { licenses.value = value }

/** A labelled switch row of a torrent's details. */
@Composable
internal fun TorrentSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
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
 * One torrent of the library: its name, phase, progress and files. Tapping it opens its actions;
 * a delete they ask for waits for a confirming tap.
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
    val hash = torrent.record.hash
    val open = selectedHashState.value == hash
    Column(Modifier.fillMaxWidth().background(C.card, Radii.md).clickable { selectedHashState.value = if (open) null else hash }.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(torrent.record.name, color = C.ink, style = Txt.md)
        Text("${torrent.record.state} · ${(torrent.progress * 100).toInt()}%", color = C.muted, style = Txt.xs)
        LinearProgressIndicator({ torrent.progress }, Modifier.fillMaxWidth())
        torrent.files.filter { !it.deleted }.forEach { Text(it.path, color = C.muted, style = Txt.xs) }
        torrent.error?.let { Text(it, color = C.red, style = Txt.xs) }
    }
    if (!open) return
    val editing = remember(hash) { mutableStateOf(false) }
    val batch = remember(hash) { mutableStateOf(false) }
    val batchFiles = remember(hash) { mutableStateOf(emptySet<Int>()) }
    val removeTorrent = remember(hash) { mutableStateOf(false) }
    val delete = remember(hash) { mutableStateOf<Pair<String, Set<Int>>?>(null) }
    val downloading = torrent.record.state == "downloading" || torrent.record.state == "metadata"
    TorrentActionsItem(editing, downloading, scope, ctx, owner, torrent, working, batch, batchFiles, workingCountState, errorState, removeTorrent, delete)
    if (torrent.record.state == "select") {
        Button(StartTorrentAction(torrent, ctx, scope, owner, workingCountState, errorState), enabled = !working) { Text(stringResource(R.string.mobile_torrentStart)) }
    }
    TorrentSeedItem(torrent, scope, ctx, owner, workingCountState, errorState)
    delete.value?.let { (target, indexes) ->
        Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
            Button({
                delete.value = null
                action(scope, ctx, owner, workingCountState, errorState) {
                    if (removeTorrent.value) { TorrentEngine.remove(target); selectedHashState.value = null }
                    else TorrentEngine.serialized { TorrentEngine.deleteFiles(owner, target, indexes, TorrentLibrary::inUse) }
                }
            }, colors = ButtonDefaults.buttonColors(containerColor = C.red)) { Text(stringResource(R.string.common_delete)) }
            OutlinedButton({ delete.value = null }) { Text(stringResource(R.string.common_cancel)) }
        }
    }
}
