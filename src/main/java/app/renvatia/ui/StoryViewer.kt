/*
 * Shows a list of moments full screen inside a dialog, paging horizontally or, for the shorts
 * feed, vertically, with each page drawn as a pinch-zoomable image or an ExoPlayer video.
 * StoryViewer holds the pager state, three dialog flags and a note string. The overlay and the
 * action dialogs all act on the moment at the pager's current page. Share, caption edit and delete
 * call StoriesApi from the composition's coroutine scope: each clears its flag first and writes
 * any exception message into the note, and caption edits and deletes report success through
 * onChanged. ShareDialog collects a handle and an optional message and hands them back through
 * onSend.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.renvatia.core.design.R
import app.renvatia.net.StoriesApi
import coil.compose.AsyncImage
import com.composables.icons.lucide.X
import kotlinx.coroutines.launch

/**
 * The full-screen story viewer. A blue modal: a tight header with the moment progress, the content
 * (photo/video), an optional caption overlay, and — for my own moments — an action row
 * (share / caption / delete). Tap left/right to step; swipe between moments.
 */
@Composable
fun StoryViewer(
    items: List<ViewerItem>,
    index: Int,
    onClose: () -> Unit,
    onChanged: () -> Unit,
    /** False parks any video on this moment so it doesn't keep playing. */
    playing: Boolean = false,
    /** The shorts feed: pages vertically and plays the clip on screen. */
    shortsFeed: Boolean = false,
    /** Someone else's moments: no actions. */
    readOnly: Boolean = false,
) {
    // With no items there is no page to show, so the viewer closes at once and composes nothing.
    // The coerceIn below depends on this, because with size 0 its range would be 0..-1, and
    // coerceIn throws when the minimum exceeds the maximum.
    if (items.isEmpty()) { onClose(); return }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Out-of-range indexes are clamped: index 7 with 3 items opens on page 2, and index -1 opens
    // on page 0.
    val start = index.coerceIn(0, items.size - 1)
    // The start page is only used the first time this is composed. The page count lambda is read
    // again on each use, so it follows items.size.
    val pagerState = rememberPagerState(start) { items.size }
    var shareOpen by remember { mutableStateOf(false) }
    var captionOpen by remember { mutableStateOf(false) }
    var deleteOpen by remember { mutableStateOf(false) }
    // The note is kept as a state holder as well as delegated through note, because
    // toggleVisibility is given the holder itself rather than the current string.
    val noteState = remember { mutableStateOf<String?>(null) }
    var note by noteState

    // Turning off the platform width and decor fitting lets the blue background fill the whole
    // screen, behind the system bars; that is why the header row applies statusBarsPadding.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        Box(Modifier.fillMaxSize().background(C.blue)) {
            Column(Modifier.fillMaxSize()) {
                val t = LocalTokens.current
                Row(
                    Modifier.fillMaxWidth().statusBarsPadding().padding(S.lg),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The counter is one-based, so page 0 of 4 reads 1 / 4.
                    Text("${pagerState.currentPage + 1} / ${items.size}", color = C.onBlueMute, style = MonoDate)
                    Spacer(Modifier.weight(1f))
                    Box(
                        Modifier.size(36.dp).background(t.field, Radii.pill).clickable { onClose() },
                        contentAlignment = Alignment.Center,
                    ) { Icon(LucideIcons.X, contentDescription = null, tint = C.onBlue, modifier = Modifier.size(18.dp)) }
                }
                // Both pagers share this one page lambda, so the vertical and horizontal modes
                // render each moment the same way.
                val pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
                    val entry = items[page]
                    // Taps on either half step through the moments; pinch, pan and player
                    // controls still reach the content.
                    Box(Modifier.fillMaxSize().pointerInput(items.size, onClose) {
                        // The split is measured against this page's own width: on a 1080-pixel
                        // page, a tap at x 400 goes back and a tap at x 600 goes forward. The
                        // gesture block restarts when items.size or onClose changes, so the bounds
                        // check and the close call never use stale values.
                        detectTapGestures { pos ->
                            if (pos.x < size.width / 2) {
                                // On the first page a left tap does nothing.
                                scope.launch { if (pagerState.currentPage > 0) pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                            } else {
                                // On the last page a right tap closes the viewer instead of
                                // scrolling.
                                scope.launch { if (pagerState.currentPage < items.size - 1) pagerState.animateScrollToPage(pagerState.currentPage + 1) else onClose() }
                            }
                        }
                    }, contentAlignment = Alignment.Center) {
                        if (entry.video) {
                            // A clip plays only on the current page, and only when playing is set
                            // or in the shorts feed. Neighbouring pages kept composed by
                            // beyondViewportPageCount stay paused. A null url becomes an empty
                            // string.
                            VideoPane(entry.url.orEmpty(), playing = (playing || shortsFeed) && page == pagerState.currentPage)
                        } else {
                            // active goes false once the page is no longer current, which resets
                            // its zoom.
                            ZoomableImage(entry.url.orEmpty(), active = page == pagerState.currentPage)
                        }
                    }
                }
                // warm the neighbouring moments
                if (shortsFeed) VerticalPager(pagerState, Modifier.weight(1f).fillMaxWidth(), beyondViewportPageCount = 1, pageContent = pageContent)
                else HorizontalPager(pagerState, Modifier.weight(1f).fillMaxWidth(), beyondViewportPageCount = 1, pageContent = pageContent)
                // The overlay and action row follow whichever page the pager reports as current,
                // so they change as a swipe settles.
                val shown = items[pagerState.currentPage]
                Column(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.45f)).padding(S.md)) {
                    // An empty caption is treated the same as a missing one and shows no line.
                    shown.caption?.takeIf { it.isNotEmpty() }?.let {
                        Text(it, color = C.onBlue, style = BaseStyle, modifier = Modifier.padding(bottom = S.sm))
                    }
                    // The note is not tied to a page: it stays visible across swipes until an
                    // action replaces it.
                    note?.let {
                        Text(it, color = C.onBlueMute, style = BaseStyle, modifier = Modifier.padding(bottom = S.sm))
                    }
                    if (!readOnly) {
                        Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                            // Share is offered for photos and shorts; other videos get just
                            // Caption and Delete.
                            Action(stringResource(if (shown.public) R.string.mobile_unpublish else R.string.mobile_publish)) {
                                // The label follows shown.public, so a public moment offers
                                // unpublish and a private one offers publish.
                                scope.launch { toggleVisibility(context, shown, onChanged, onClose, noteState) }
                            }
                            if (!shown.video || shown.short) Action(stringResource(R.string.year_share)) { shareOpen = true }
                            Action(stringResource(R.string.common_edit)) { captionOpen = true }
                            Action(stringResource(R.string.common_delete), red = true) { deleteOpen = true }
                        }
                    } else {
                        // Someone else's story — prompt instead of actions.
                        Text("Full screen — tap to flip", color = C.onBlueMute, style = BaseStyle)
                    }
                }
            }
        }
    }

    // The moment currently on stage for the action dialogs.
    val item = items[pagerState.currentPage]

    // Each action dismisses its dialog before the API call, so the dialog never covers the result;
    // a failure lands in `note`.
    if (shareOpen) {
        ShareDialog(
            onDismiss = { shareOpen = false },
            onSend = { handle, message ->
                scope.launch {
                    shareOpen = false
                    try {
                        // The success text is set only after the call returns. On an exception,
                        // the exception's message is shown instead; a null message clears the note
                        // line.
                        StoriesApi.share(context, item.id, item.short, handle, message)
                        note = context.getString(R.string.mobile_shared)
                    } catch (e: Exception) {
                        note = e.message
                    }
                }
            },
        )
    }

    if (captionOpen) {
        // The text is remembered without a key, but the dialog leaves composition when captionOpen
        // is false, so each opening starts again from the item's caption. A null caption starts
        // the field empty.
        var text by remember { mutableStateOf(item.caption ?: "") }
        AlertDialog(
            onDismissRequest = { captionOpen = false },
            title = { Text(stringResource(R.string.common_edit)) },
            text = { OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth(), minLines = 2) },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        captionOpen = false
                        try {
                            // The text is trimmed first, so a caption of only spaces is sent as an
                            // empty string. onChanged runs only when the call succeeds.
                            StoriesApi.setCaption(context, item.id, item.short, text.trim())
                            onChanged()
                        } catch (e: Exception) {
                            note = e.message
                        }
                    }
                }) { Text(stringResource(R.string.common_save), color = C.blue, fontWeight = FontWeight.Bold) }
            },
            dismissButton = { TextButton(onClick = { captionOpen = false }) { Text(stringResource(R.string.common_cancel), color = C.blue) } },
        )
    }

    if (deleteOpen) {
        AlertDialog(
            onDismissRequest = { deleteOpen = false },
            title = { Text(stringResource(R.string.common_delete), color = C.redText) },
            text = { Text(stringResource(R.string.mobile_deleteAsk)) },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        deleteOpen = false
                        try {
                            // On success the viewer refreshes through onChanged and then closes.
                            // On failure it stays open and shows the note.
                            StoriesApi.delete(context, item.id, item.short)
                            onChanged()
                            onClose()
                        } catch (e: Exception) {
                            note = e.message
                        }
                    }
                }) { Text(stringResource(R.string.common_delete), color = C.redText, fontWeight = FontWeight.Bold) }
            },
            dismissButton = { TextButton(onClick = { deleteOpen = false }) { Text(stringResource(R.string.common_cancel), color = C.blue) } },
        )
    }
}

/**
 * Renders a pill-shaped text chip; red only changes the text colour, not the background.
 */
@Composable
private fun Action(text: String, red: Boolean = false, onClick: () -> Unit) {
    Text(
        text,
        color = if (red) C.redText else C.onBlue,
        style = Txt.xs,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .background(C.onBlue.copy(alpha = 0.12f), Radii.pill)
            .clickable(onClick = onClick)
            .padding(horizontal = S.md, vertical = S.sm),
    )
}

@Composable
fun ShareDialog(onDismiss: () -> Unit, onSend: (String, String?) -> Unit) {
    // Both fields start empty each time the dialog opens, because the parent removes it from
    // composition whenever shareOpen is false.
    var handle by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.mobile_shareTo)) },
        text = {
            Column {
                // The handle field is single-line and gates Send, which stays disabled while it is
                // blank. On send it is trimmed and then loses one leading @, so " @abc " is sent
                // as abc.
                OutlinedTextField(
                    value = handle,
                    onValueChange = { handle = it },
                    label = { Text(stringResource(R.string.settings_handle)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(S.sm))
                // The message field is not single-line, so it can hold line breaks.
                OutlinedTextField(value = message, onValueChange = { message = it }, label = { Text(stringResource(R.string.shares_messagePlaceholder)) }, modifier = Modifier.fillMaxWidth())
            }
        },
        // A blank message is sent as null, not an empty string.
        confirmButton = { TextButton(onClick = { onSend(handle.trim().removePrefix("@"), message.ifBlank { null }) }, enabled = handle.isNotBlank()) { Text(stringResource(R.string.chat_send), color = C.blue, fontWeight = FontWeight.Bold) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel), color = C.blue) } },
    )
}

/**
 * Shows an image fitted to the page, with local pinch and pan state.
 */
@Composable
private fun ZoomableImage(url: String, active: Boolean) {
    // Scale and offset are keyed by url, so a different image always starts unzoomed.
    var scale by remember(url) { mutableStateOf(1f) }
    var offset by remember(url) { mutableStateOf(Offset.Zero) }
    // Snap back to fit when the user turns away, so the page doesn't come back still zoomed.
    if (!active && scale != 1f) { scale = 1f; offset = Offset.Zero }
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
            // Pinch to zoom, drag to pan once zoomed (a tap on an edge still flips the moment).
            .pointerInput(url) {
                // Each pinch multiplies into the scale, clamped to the range 1 to 5: at scale 4, a
                // 1.5 pinch gives 6, which is held at 5. Whenever the scale is back at 1, the
                // offset snaps to zero, so panning only moves a zoomed image.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    offset = if (scale == 1f) Offset.Zero else offset + pan
                }
            }
            .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Shows one ExoPlayer per url inside a PlayerView, and the caller switches it between playing and
 * paused.
 */
@Composable
private fun VideoPane(url: String, playing: Boolean) {
    val context = LocalContext.current
    // The player is built once per url and starts preparing straight away, so a neighbouring page
    // can buffer before it is shown.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            playWhenReady = true
        }
    }
    // This effect is keyed on the same url as the player, so each player built is released once:
    // when the url changes or the pane leaves composition.
    DisposableEffect(url) { onDispose { player.release() } }
    // This is applied on every recomposition. It overrides the builder's initial true, so a paused
    // page never starts playing, and switching pages toggles playback without rebuilding the
    // player.
    player.playWhenReady = playing
    // update reassigns the player, so when the url changes the existing PlayerView is attached to
    // the new player.
    AndroidView(
        factory = { ctx -> PlayerView(ctx).apply { this.player = player; useController = true } },
        update = { it.player = player },
        modifier = Modifier.fillMaxSize(),
    )
}
