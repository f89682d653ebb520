/*
 * The vault's shelf pieces that the gallery, the move sheet and the detail pane call: the offer
 * header and rows, the received header, one file tile, the size label, the thumbnail, opening a
 * file, adultVaultMutate (one vault change, then a reload of the vault), the image viewer, the
 * access log and the rows of the account's own grants (open the file, revoke the grant).
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyStaggeredGridItemScope.AdultShelfHeader(offers: List<AdultApi.Grant>) = adultVaultPendingHeaderLambda(offers)(this)

@Composable
fun AdultShelfLanded() = Text(stringResource(R.string.adult_received), color = C.muted, style = Txt.sm)

/** One offer waiting for an answer: its sender and title, accept and decline. */
@Composable
fun AdultShelfInflight(
    offer: AdultApi.Grant, scope: CoroutineScope, ctx: Context, busy: MutableState<String?>, error: MutableState<String?>,
    vault: MutableState<AdultApi.Vault?>, loadedAt: MutableLongState,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("@${offer.fromHandle} · ${offer.title}", Modifier.weight(1f), color = C.ink, style = Txt.sm)
        listOf("accept" to R.string.shares_accept, "decline" to R.string.shares_decline).forEach { (action, label) ->
            SecondaryButton(stringResource(label), {
                busy.value = offer.id
                scope.launch {
                    try {
                        AdultApi.answer(ctx, offer.id, action)
                        vault.value = AdultApi.vault(ctx)
                        loadedAt.longValue = System.currentTimeMillis()
                    } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message } finally { busy.value = null }
                }
            }, enabled = busy.value == null)
        }
    }
}

/** One file: a tap opens it (or inspects it on the private side), a long press or the more button opens its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdultVaultTile(
    f: AdultApi.File, shown: List<AdultApi.File>, menu: MutableState<String?>, privateSide: MutableState<Boolean>,
    inspectedId: MutableState<String?>, video: MutableState<AdultApi.File?>, images: MutableState<List<AdultApi.File>?>,
    busy: MutableState<String?>,
) {
    Column(Modifier.background(C.surface)) {
        Box(Modifier.fillMaxWidth().aspectRatio(1f).combinedClickable(onLongClick = { menu.value = f.id }, onClick = {
            when {
                privateSide.value -> inspectedId.value = f.id
                f.kind == "video" -> video.value = f
                f.kind == "image" -> images.value = listOf(f) + shown.filter { it.kind == "image" && it.id != f.id }
                else -> menu.value = f.id
            }
        })) {
            if (f.trashedAt == null && !f.hidden) PrivateThumb(f, Modifier.fillMaxSize())
            else Icon(Ink.delete, null, Modifier.align(Alignment.Center), tint = C.muted)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).padding(start = S.sm)) {
                Text(f.title, color = C.ink, style = Txt.sm, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(f.fromHandle?.let { "@$it" } ?: vaultSize(f.size), color = C.muted, style = Txt.xs, maxLines = 1)
            }
            IconButton({ menu.value = f.id }, enabled = busy.value == null) { Icon(Ink.more, stringResource(R.string.mobile_navMore)) }
        }
    }
}

/** The thumbnail's place: a plain tile (the vault's thumbnails need the session and no fetcher carries it yet). */
@Composable
fun PrivateThumb(f: AdultApi.File, modifier: Modifier) = Box(modifier.background(C.hover))

fun vaultSize(bytes: Long): String = when {
    bytes >= 1L shl 30 -> "%.1f GB".format(bytes / 1_073_741_824.0)
    bytes >= 1L shl 20 -> "%.1f MB".format(bytes / 1_048_576.0)
    else -> "%d KB".format((bytes + 1023) / 1024)
}

/** Opens a file: a video in the player, an image in the viewer, anything else in its menu. */
fun adultVaultShow(
    shown: List<AdultApi.File>, menu: MutableState<AdultApi.File?>, video: MutableState<AdultApi.File?>,
    images: MutableState<AdultApi.File?>, f: AdultApi.File,
) {
    when (f.kind) {
        "video" -> video.value = f
        "image" -> images.value = shown.firstOrNull { it.id == f.id } ?: f
        else -> menu.value = f
    }
}

/** Runs one vault change, then reloads the vault; busy while it runs, its failure goes to [error]. */
fun adultVaultMutate(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, ctx: Context,
    vault: MutableState<AdultApi.Vault?>, loadedAt: MutableLongState, action: suspend () -> Unit,
) {
    busy.value = true
    error.value = null
    scope.launch {
        try {
            action()
            vault.value = AdultApi.vault(ctx)
            loadedAt.longValue = System.currentTimeMillis()
        } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message } finally { busy.value = false }
    }
}

@Composable fun FolderRenameIcon() = Icon(Ink.edit, stringResource(R.string.mobile_filesRename), tint = C.muted)

@Composable fun FolderDeleteIcon() = Icon(Ink.delete, stringResource(R.string.adult_remove), tint = C.muted)

/** The vault's image viewer: a pager over [images] (the opened one first), zoomable pages and a close button. */
@Composable
fun AdultImageViewer(images: List<AdultApi.File>, onClose: () -> Unit) {
    val pager = rememberPagerState { images.size }
    val zoomed = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize().background(C.stage)) {
        HorizontalPager(pager, Modifier.fillMaxSize(), userScrollEnabled = !zoomed.value) { page ->
            AdultShelfPrivateImageViewerPage(images, pager, zoomed)(this, page)
        }
        IconButton(onClose, Modifier.align(Alignment.TopEnd)) { AdultCloseIcon() }
    }
}

/** The vault's access log (unlocks, newest first), a page at a time; more pages load on request. */
@Composable
fun AdultAccessLog(onClose: () -> Unit) {
    val ctx = LocalContext.current
    val entries = remember { mutableStateOf<List<AdultApi.Access>>(emptyList()) }
    val next = remember { mutableStateOf<Long?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loadingMore = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { AccessLogLoader(ctx, Long.MAX_VALUE, entries, next, error, loadingMore).load() }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().padding(horizontal = S.md)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.adult_accessLog), Modifier.weight(1f), color = C.ink, style = Txt.lg)
            IconButton(onClose) { AdultCloseIcon() }
        }
        error.value?.let { Text(it, color = C.danger, style = Txt.sm) }
        val items = entries.value
        LazyColumn(Modifier.weight(1f)) {
            items(items.size, { items[it].id }) {
                AccessItemContent(items, it)
            }
            next.value?.let { before ->
                item {
                    SecondaryButton(stringResource(R.string.adult_refresh), {
                        loadingMore.value = true
                        scope.launch { AccessLogLoader(ctx, before, entries, next, error, loadingMore).load() }
                    }, enabled = !loadingMore.value)
                }
            }
        }
    }
}

/** One log line: what happened and when. */
@Composable
fun AccessRow(access: AdultApi.Access) = Row(Modifier.fillMaxWidth().padding(vertical = S.xs)) {
    Text(access.event, Modifier.weight(1f), color = C.ink, style = Txt.sm)
    Text(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT).format(java.util.Date(access.at)),
        color = C.muted, style = Txt.xs)
}

/** One of this account's grants: the file and the friend it went to, open and revoke. */
@Composable
fun OutgoingOffer(g: AdultApi.Grant, busy: Boolean, open: () -> Unit, revoke: () -> Unit) =
    Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
        Text("${g.title} · @${g.toHandle}", Modifier.weight(1f), color = C.ink, style = Txt.sm)
        IconButton(open) { AdultOpenIcon() }
        TextButton(revoke, enabled = !busy) { AdultRevokeButtonText() }
    }

/** Opens a grant's file from the vault's [files] as a tile would; nothing when the file is gone. */
class GrantOpenAction(
    private val files: List<AdultApi.File>, private val g: AdultApi.Grant, private val shown: List<AdultApi.File>,
    private val menu: MutableState<String?>, private val video: MutableState<AdultApi.File?>,
    private val images: MutableState<List<AdultApi.File>?>,
) : () -> Unit {
    override fun invoke() {
        val f = files.firstOrNull { it.id == g.fileId } ?: return
        when (f.kind) {
            "video" -> video.value = f
            "image" -> images.value = listOf(f) + shown.filter { it.kind == "image" && it.id != f.id }
            else -> menu.value = f.id
        }
    }
}

/** Asks to revoke grant [g]: the zone confirms it first. */
class GrantRevokeAction(private val g: AdultApi.Grant, private val revoke: MutableState<AdultApi.Grant?>) : () -> Unit {
    override fun invoke() { revoke.value = g }
}
