/*
 * The Play tab's Adult sub-tab: the door (AdultGate) until a vault session is open, then the zone.
 * A touch anywhere in the zone (adultTouch) keeps it open; after AdultIdle.LIMIT_MS without one,
 * or from the lock button, the session is revoked and the door shows again. Inside: the vault's
 * gallery (offers first), an image's viewer, a video in VideoPlayerPane, a file's menu (favourite, trash / restore / remove, move,
 * share with a friend), the move sheet, the files granted to friends (revoked after a confirm), the access log,
 * the Security view (biometric keys) and uploads: the upload button opens the system picker (AdultSelection)
 * and what comes back is queued (enqueueAdult).
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultIdle
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.work.AdultSelection
import app.renvatia.work.Uploads
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** Every pointer event inside counts as activity for the zone's idle lock. */
fun Modifier.adultTouch(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial)
            AdultIdle.INSTANCE.touch()
        }
    }
}

@Composable
fun AdultZone() {
    val ctx = LocalContext.current
    var open by remember { mutableStateOf(AdultApi.unlocked) }
    if (!open) {
        AdultGate { open = true }
        return
    }
    LaunchedEffect(Unit) {
        while (AdultApi.unlocked && !AdultIdle.INSTANCE.expired) delay(1_000)
        AdultApi.lock(ctx, true)
        open = false
    }
    var log by remember { mutableStateOf(false) }
    var security by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().adultTouch()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.play_xxx), Modifier.weight(1f), color = C.ink, style = Txt.h3)
            IconButton({ security = !security; log = false }) { AdultSecurityIcon() }
            IconButton({ log = !log; security = false }) { Icon(Ink.history, stringResource(R.string.adult_accessLog), tint = C.muted) }
            IconButton({ AdultApi.lock(ctx); open = false }) { AdultLockIcon() }
        }
        if (security) AdultSecurity() else if (log) AdultAccessLog { log = false } else AdultVault()
    }
}

@Composable
private fun ColumnScope.AdultVault() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val vault = remember { mutableStateOf<AdultApi.Vault?>(null) }
    val loadedAt = remember { mutableLongStateOf(0L) }
    val busy = remember { mutableStateOf<String?>(null) }
    val working = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val menu = remember { mutableStateOf<String?>(null) }
    val move = remember { mutableStateOf<Any?>(null) }
    val createFolder = remember { mutableStateOf(false) }
    val inspectedId = remember { mutableStateOf<String?>(null) }
    val video = remember { mutableStateOf<AdultApi.File?>(null) }
    val images = remember { mutableStateOf<List<AdultApi.File>?>(null) }
    val share = remember { mutableStateOf<String?>(null) }
    val handle = remember { mutableStateOf("") }
    val revoke = remember { mutableStateOf<AdultApi.Grant?>(null) }
    LaunchedEffect(Unit) { adultVaultMutate(scope, working, error, ctx, vault, loadedAt) {} }
    val picked by AdultSelection.state.collectAsState()
    LaunchedEffect(picked) {
        val p = picked?.takeIf { !it.awaitingResult } ?: return@LaunchedEffect
        // Consumed only once queued: consuming first changes the key and cancels this very effect.
        try { Uploads.enqueueAdult(ctx, p.uris, p.folderId) } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message }
        AdultSelection.consumed(p)
    }
    error.value?.let { Text(it, Modifier.padding(horizontal = S.md), color = C.danger, style = Txt.sm) }
    val v = vault.value ?: return
    images.value?.let { AdultImageViewer(it) { images.value = null }; return }
    video.value?.let { VideoPlayerPane(VideoPlayerDeps(video), it).Content(); return }
    val manage = remember { mutableStateOf(false) }
    Row {
        IconButton({ manage.value = !manage.value }) { AdultFolderIcon() }
        IconButton({ runCatching { AdultSelection.pick(ctx, null) }.onFailure { error.value = it.message } }) {
            Icon(Ink.upload, stringResource(R.string.mobile_upload), tint = C.muted)
        }
    }
    if (manage.value) with(FolderManagerContent(v.folders, { fold -> adultVaultMutate(scope, working, error, ctx, vault, loadedAt) { removeFolderAction(ctx, fold) } },
        remember { mutableStateOf(null) })) { invoke() }
    v.files.firstOrNull { it.id == menu.value }?.let { f ->
        val act = { action: suspend () -> Unit -> menu.value = null; adultVaultMutate(scope, working, error, ctx, vault, loadedAt, action) }
        Column(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.xs)) {
            SecondaryButton(stringResource(if (f.favorite) R.string.mobile_playUnfavorite else R.string.mobile_playFavorite), { act { adultVaultEdit(ctx, f) } })
            if (f.trashedAt == null) {
                SecondaryButton(stringResource(R.string.adult_trashAction), { act { trashFileAction(ctx, f) } })
                SecondaryButton(stringResource(R.string.adult_move), { menu.value = null; move.value = f })
                SecondaryButton(stringResource(R.string.shares_shareWith), { menu.value = null; share.value = f.id })
            } else {
                SecondaryButton(stringResource(R.string.mobile_filesRestore), { act { adultVaultRestore(ctx, f) } })
                SecondaryButton(stringResource(R.string.adult_remove), { act { adultVaultRemove(ctx, f) } })
            }
        }
    }
    (move.value as? AdultApi.File)?.let { f ->
        with(AdultVaultSheetContent(scope, ctx, f, move, working, error, vault, loadedAt, createFolder)) { Content() }
    }
    share.value?.let { id ->
        Row(Modifier.padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
            SharedField(handle.value, { handle.value = it }, stringResource(R.string.shares_handlePlaceholder), modifier = Modifier.weight(1f))
            SecondaryButton(stringResource(R.string.shares_send), {
                share.value = null
                adultVaultMutate(scope, working, error, ctx, vault, loadedAt) { AdultApi.share(ctx, id, handle.value.trim().removePrefix("@")) }
            }, enabled = handle.value.isNotBlank())
        }
    }
    if (v.grants.isNotEmpty()) LazyColumn {
        items(v.grants.size, { v.grants[it].id }) { AdultVaultGrantItem(v.grants, v.files, working, v.files, menu, video, images, revoke)(this, it) }
    }
    revoke.value?.let { g ->
        AlertDialog({ revoke.value = null }, title = { AdultRevokeTitleText() },
            confirmButton = { TextButton({ revoke.value = null; adultVaultMutate(scope, working, error, ctx, vault, loadedAt) { AdultApi.answer(ctx, g.id, "revoke") } }) { AdultRevokeButtonText() } },
            dismissButton = { TextButton({ revoke.value = null }) { AdultCancelButtonText() } })
    }
    AdultVaultGallery(v.files, v.offers, scope, ctx, busy, error, vault, loadedAt, menu, remember { mutableStateOf(false) },
        inspectedId, video, images)
}
