/*
 * The notebook editor: one page at a time on a PenCanvasView, with tools, page turning, adding a
 * page, saving, the overflow menu (discard, paper, delete page) and the book dialog (title, cover,
 * paper, delete the notebook). Each edit bumps changes; a short pause after it saves the page
 * through PenStore (device copy first, then the server, merging on a conflict), "save" sends the
 * strokes at once, and leaving a page saves it (NotebookEditorOnDispose). The canvas, its known
 * stroke ids and its loaded flag belong to one page, so a save on leaving reads that page only.
 */
package app.renvatia.pen

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.renvatia.core.design.R
import app.renvatia.net.PenApi
import app.renvatia.ui.C
import app.renvatia.ui.Ph
import app.renvatia.ui.S
import app.renvatia.ui.TextButton
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.GameDialog
import app.renvatia.ui.kit.Screen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows one notebook and saves its pages. It loads the book and its pages once for bookId. Every
 * piece of state keyed on page?.id (edit and save counts, canvas, known ids, loaded flag) is built
 * fresh when the page changes. The effects below load, autosave and save on leaving through those
 * per-page objects.
 */
@Composable
fun NotebookEditor(bookId: String, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val book = remember { mutableStateOf<PenApi.Notebook?>(null) }
    val pages = remember { mutableStateOf<List<PenApi.PageInfo>>(emptyList()) }
    val index = remember { mutableIntStateOf(0) }
    // A Triple of (state, count of pages still waiting on this device, first waiting page id),
    // read again after each load and save.
    val sync = remember { mutableStateOf(ctx.penSyncStatus(bookId)) }
    // Stays true unless listing the pages fails; it is passed to saveNow and saveAndAddPage.
    val net = remember { mutableStateOf(true) }
    val menu = remember { mutableStateOf(false) }
    // The notebook whose delete confirmation is showing; null hides that dialog.
    val deleting = remember { mutableStateOf<PenApi.Notebook?>(null) }
    // Counts confirmed deletes; once it is above zero, the effect below leaves the editor.
    val deleted = remember { mutableIntStateOf(0) }
    var dialog by remember { mutableStateOf(false) }
    var tool by remember { mutableStateOf(PenTool.Pen) }
    // Null while the pages have not loaded or the index is outside the list, so every effect below
    // checks it first.
    val page = pages.value.getOrNull(index.intValue)
    // Edit and save counts are the open page's: a late save of the page left behind must not mark this one's ink saved.
    val changes = remember(page?.id) { mutableIntStateOf(0) }
    // The edit count that the last finished save covered; when it equals changes, the page has
    // nothing left to save.
    val saved = remember(page?.id) { mutableIntStateOf(0) }
    // Made with the current tool, because a new view replaces this one on each page turn; each
    // stroke added or erased bumps this page's changes, which restarts the autosave effect.
    val view = remember(page?.id) { PenCanvasView(ctx).also { it.tool = tool; it.onChange = { changes.intValue++ } } }
    // Stroke ids the page held at its last load or save; those now missing from the canvas are
    // sent as erased.
    val known = remember(page?.id) { mutableSetOf<Long>() }
    // False until the stored strokes are on the canvas, so no save can write a page that is still
    // empty.
    val pageLoaded = remember(page?.id) { mutableStateOf(false) }

    LaunchedEffect(bookId) {
        // On any failure the book stays null: the title shows empty and the book dialog cannot
        // open.
        book.value = runCatching { PenApi.notebooks(ctx).firstOrNull { it.id == bookId } }.getOrNull()
        // A notebook always has a page to draw on.
        runCatching { PenApi.pages(ctx, bookId).ifEmpty { listOf(PenApi.addPage(ctx, bookId, null)) } }
            .onSuccess { pages.value = it }.onFailure { net.value = false }
    }
    // The notebook was deleted from the book dialog.
    LaunchedEffect(deleted.intValue) { if (deleted.intValue > 0) onBack() }
    // The page's own paper wins over the book's; with no stored copy, orEmpty leaves the canvas
    // blank.
    LaunchedEffect(page?.id) {
        val pg = page ?: return@LaunchedEffect
        view.paper = Paper.of(pg.paper ?: book.value?.paper)
        view.setStrokes(PenStore.load(ctx, pg.id, view.autoInk)?.strokes.orEmpty())
        known.addAll(view.strokes.map { it.id })
        pageLoaded.value = true
        sync.value = ctx.penSyncStatus(bookId)
    }
    // Compose cancels and restarts this effect on each edit, so the delay saves only 600 ms after
    // the last one. For example, edits at 0, 200 and 400 ms give one save at about 1000 ms.
    LaunchedEffect(page?.id, changes.intValue) {
        val pg = page ?: return@LaunchedEffect
        delay(600)
        if (!pageLoaded.value || saved.intValue == changes.intValue) return@LaunchedEffect
        // Taken before the save, so an edit made during it leaves saved below changes and another
        // save follows.
        val target = changes.intValue
        val strokes = view.strokes
        val current = strokes.map { it.id }.toSet()
        sync.value = Triple(PenSync.Saving, sync.value.second, sync.value.third)
        // Erased ids are known minus current. For example, known {1,2,3} and canvas {2,3,4} send
        // {1}.
        saveNotebookResult(ctx, pg, strokes, known - current, PageThumbnails.forWorkBitmap(view.boardBitmap(), view.paper), view, known)
        // Makes known equal the canvas, here {2,3,4}, so the next save does not send 1 again.
        known.retainAll(current); known.addAll(current)
        saved.intValue = target
        sync.value = ctx.penSyncStatus(bookId)
    }
    // Keyed on the page id, so turning the page or leaving the screen disposes with the old page's
    // own view, set and counts.
    DisposableEffect(page?.id) { NotebookEditorOnDispose(page, view, known, pageLoaded, changes, saved, sync, ctx) }

    // The subtitle counts from one. For example, index 1 of 5 pages shows "2 / 5".
    Screen(
        title = book.value?.title.orEmpty(),
        subtitle = if (pages.value.isEmpty()) null else "${index.intValue + 1} / ${pages.value.size}",
        onBack = onBack,
        actions = {
            IconButton({ scope.launch { saveNow(page, view, known, pageLoaded, changes, saved, net, ctx); sync.value = ctx.penSyncStatus(bookId) } }) {
                Icon(Ph.cloudArrowUp, contentDescription = stringResource(R.string.pen_save), tint = C.onSurface)
            }
            IconButton({ scope.launch { saveAndAddPage(page, view, known, pageLoaded, changes, saved, net, ctx, bookId, pages, index) } }) {
                Icon(Ph.plusCircle, contentDescription = stringResource(R.string.pen_next), tint = C.onSurface)
            }
            IconButton({ dialog = true }) { Icon(Ph.notePencil, contentDescription = stringResource(R.string.pen_edit), tint = C.onSurface) }
            Box {
                // The overflow menu button; its label reuses the paper string.
                IconButton({ menu.value = true }) { Icon(Ph.dotsThreeVertical, contentDescription = stringResource(R.string.pen_paper), tint = C.onSurface) }
                DropdownMenu(menu.value, { menu.value = false }) {
                    // The menu gets the page's state and the pages, so it can save, move the index
                    // or change the list.
                    PenScreensNotebookEditorMenu(scope, page, view, known, ctx, bookId, index, menu, pageLoaded, changes, saved, sync, pages, book)
                }
            }
        }
    ) {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.md), horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            // Sets both the state and the view, because the view only takes the tool when it is
            // made.
            PenTool.entries.forEach { t ->
                TextButton(onClick = { tool = t; view.tool = t }) { Text(t.name, color = if (t == tool) C.accent else C.muted, style = Txt.body) }
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The key makes a new AndroidView for each page's new canvas instance, instead of
            // keeping the old view.
            key(page?.id) { AndroidView({ view }, Modifier.fillMaxSize().testTag("pen-canvas")) }
        }
        Row(Modifier.fillMaxWidth().padding(S.sm), verticalAlignment = Alignment.CenterVertically) {
            // Disabled on the first page, so the index never goes below zero.
            IconButton({ index.intValue-- }, enabled = index.intValue > 0) { Icon(Ph.caretLeft, contentDescription = null, tint = C.onSurface) }
            // Shows only the state's name; the waiting count is not shown here.
            Text(sync.value.first.name, style = Txt.caption, color = C.muted, modifier = Modifier.weight(1f))
            // Disabled on the last page. For example, with 5 pages, index 4 turns it off.
            IconButton({ index.intValue++ }, enabled = index.intValue < pages.value.size - 1) { Icon(Ph.caretRight, contentDescription = null, tint = C.onSurface) }
        }
    }

    // Only while the book has loaded. The fields below start from the book each time the dialog
    // opens, because closing it drops their remembered values.
    if (dialog) book.value?.let { b ->
        val title = remember { mutableStateOf(b.title) }
        val cover = remember { mutableStateOf<String?>(b.cover) }
        val paper = remember { mutableStateOf(Paper.of(b.paper)) }
        // Confirm needs a non-blank title and sends it trimmed; a null cover keeps the book's own.
        GameDialog(
            title = stringResource(R.string.pen_edit), onDismiss = { dialog = false }, icon = Ph.pen,
            confirmText = stringResource(R.string.pen_save), confirmEnabled = title.value.isNotBlank(),
            onConfirm = {
                dialog = false
                scope.launch { updateNotebookAndPaper(ctx, b, title.value.trim(), cover.value ?: b.cover, paper.value.key, view, page, book) }
            }
        ) { BookDialogContent({ dialog = false; deleting.value = b }, title, cover, paper) }
    }
    // Shown after the book dialog's delete action sets deleting.
    deleting.value?.let { b ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text(stringResource(R.string.pen_delete_book)) }, text = { Text(b.title) },
            confirmButton = { ShelfDeleteConfirmContent(scope, deleting, ctx, b, deleted)() },
            dismissButton = { ShelfCancelContent(deleting)() },
        )
    }
}

/** A cover colour to pick; the picked one is ringed. */
@Composable
internal fun Swatch(color: Color, selected: Boolean, onClick: () -> Unit) {
    // A 30 dp circle; the picked one gets a 3 dp ring in the surface colour.
    Box(Modifier.size(30.dp).clip(CircleShape).background(color)
        .then(if (selected) Modifier.border(3.dp, C.onSurface, CircleShape) else Modifier)
        .clickable(onClick = onClick))
}

/** A paper to pick, by its short name; the picked one is outlined. */
@Composable
internal fun PaperChip(paper: Paper, selected: Boolean, onClick: () -> Unit) {
    Text(stringResource(paper.shortRes()), style = Txt.caption, color = if (selected) C.accent else C.muted,
        modifier = Modifier.clip(RoundedCornerShape(8.dp))
            .border(1.dp, if (selected) C.accent else C.muted, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(horizontal = S.sm, vertical = 4.dp))
}

/**
 * The when has no else branch, so a new Paper entry needs its own string here.
 */
internal fun Paper.shortRes(): Int = when (this) {
    Paper.Blank -> R.string.pen_paperBlank
    Paper.Lined -> R.string.pen_paperLined
    Paper.Grid -> R.string.pen_paperGrid
    Paper.Dots -> R.string.pen_paperDots
}

/** Tells the user an action failed: the string [res], then the error's message when it has one. */
internal fun toastFailure(ctx: Context, e: Throwable, res: Int) {
    // listOfNotNull drops a null message. With none, only the string shows; otherwise the two are
    // joined by ": ".
    Toast.makeText(ctx, listOfNotNull(ctx.getString(res), e.message).joinToString(": "), Toast.LENGTH_SHORT).show()
}
