/*
 * Shows the user's notebooks as a grid and lets them create or edit one through a shared form
 * dialog. Shelf fetches the list from PenApi inside a LaunchedEffect keyed on a reload counter, so
 * bumping that counter is how retry and post-edit refresh fetch again. Its state picks one of four
 * bodies: loading, load error, empty, or a grid of cards drawn by ShelfScreenContent. A tap on a
 * card opens the notebook through onOpen, and a long press stores it in editing. A non-null
 * editing or a true creating flag puts NotebookFormDialog on screen, whose onSave calls PenApi and
 * then opens the new notebook or refreshes the shelf.
 */
package app.renvatia.pen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.PenApi
import app.renvatia.ui.C
import app.renvatia.ui.Ph
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.CatPose
import app.renvatia.ui.kit.GameButton
import app.renvatia.ui.kit.GameLoading
import app.renvatia.ui.kit.GameTone
import app.renvatia.ui.kit.Mascot
import app.renvatia.ui.kit.GameDialog
import app.renvatia.ui.kit.Screen

import kotlinx.coroutines.launch

/** 卷宗架：快速浏览笔记本；点一本打开，长按编辑。 */
@Composable
fun Shelf(onOpen: (String) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // books stays null until the first successful fetch; null with failed false means still
    // loading, and null with failed true means the first load errored.
    var books by remember { mutableStateOf<List<PenApi.Notebook>?>(null) }
    var failed by remember { mutableStateOf(false) }
    // This counter exists only as the effect key; any increment, such as 0 to 1 after a save,
    // restarts the fetch.
    var reload by remember { mutableIntStateOf(0) }
    var creating by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<PenApi.Notebook?>(null) }
    // Runs on first composition and again each time reload changes; a failure after data exists
    // leaves books and failed untouched, so the grid keeps the last list.
    LaunchedEffect(reload) {
        val r = runCatching { PenApi.notebooks(ctx) }
        if (r.isSuccess) { books = r.getOrDefault(emptyList()); failed = false }
        else if (books == null) failed = true   // 失败给错误态；后续刷新保留旧数据
    }

    Screen(
        title = stringResource(R.string.pen_shelf),
        onBack = {},
        actions = {
            if (!failed) IconButton({ creating = true }) {
                Icon(Ph.plus, contentDescription = stringResource(R.string.pen_new), tint = C.onSurface)
            }
        }
    ) {
        val list = books
        when {
            // The two null checks come first, so the later branches can treat list as non-null.
            list == null && !failed -> Box(Modifier.fillMaxSize(), Alignment.Center) { GameLoading() }
            list == null -> Column(Modifier.fillMaxSize().padding(S.xl), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Mascot(CatPose.Oops, size = 120)
                Text(stringResource(R.string.pen_loadFail), style = Txt.body, color = C.muted)
                Spacer(Modifier.height(S.md))
                // Retry bumps reload, but failed stays true until a fetch succeeds, so this error
                // view stays up while the retry runs instead of switching to the spinner.
                GameButton(stringResource(R.string.pen_next), Ph.arrowsClockwise) { reload++ }
            }
            list.isEmpty() -> Column(Modifier.fillMaxSize().padding(S.xl), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Mascot(CatPose.Hello, size = 140)
                Text(stringResource(R.string.pen_empty), style = Txt.body, color = C.muted)
                Spacer(Modifier.height(S.md))
                GameButton(stringResource(R.string.pen_new), Ph.plus, tone = GameTone.Primary) { creating = true }
            }
            else -> LazyVerticalGrid(
                GridCells.Adaptive(150.dp),
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(S.lg),
                verticalArrangement = Arrangement.spacedBy(S.lg),
                horizontalArrangement = Arrangement.spacedBy(S.lg)
            ) {
                // Keying by notebook id keeps each card's identity stable when a refresh reorders
                // or inserts items.
                items(list.size, key = { list[it].id }) { ShelfScreenContent(list[it], onOpen, { editing = list[it] }) }
            }
        }
    }

    // The create form starts blank, and the empty initTitle makes the dialog show the new-notebook
    // heading; creating is cleared and the new id reaches onOpen only if create succeeds, while a
    // failure keeps the dialog open with the entered values.
    if (creating) NotebookFormDialog(
        initTitle = "", initCover = "rust", initPaper = "none",
        onSave = { t, c, p ->
            // 建本子后直接打开
            scope.launch { runCatching { PenApi.create(ctx, t, cover = c, paper = p).id }.onSuccess { creating = false; onOpen(it) } }
        },
        onDismiss = { creating = false }
    )
    // The edit dialog shows while editing holds a notebook; save clears it first, then reload++
    // runs after the update call whether it returned or threw, so the shelf is refetched either
    // way.
    editing?.let { nb ->
        NotebookFormDialog(
            initTitle = nb.title, initCover = nb.cover, initPaper = nb.paper,
            onSave = { t, c, p ->
                editing = null
                // 无论成败都刷新书架
                scope.launch { runCatching { PenApi.update(ctx, nb.id, title = t, cover = c, paper = p) }; reload++ }
            },
            onDismiss = { editing = null }
        )
    }
}

/**
 * Keeps its own copies of title, cover and paper seeded from the init values; remember has no
 * keys, so they are seeded only once while the dialog stays in composition.
 */
@Composable
/** 新建/编辑共用：名字 + 封面色 + 纸张底。 */
private fun NotebookFormDialog(
    initTitle: String, initCover: String, initPaper: String,
    onSave: (String, String, String) -> Unit, onDismiss: () -> Unit,
) {
    var title by remember { mutableStateOf(initTitle) }
    var cover by remember { mutableStateOf(initCover) }
    var paper by remember { mutableStateOf(initPaper) }
    // Save is enabled only when the trimmed title is non-empty, so a title of spaces cannot be
    // saved; the trimmed text is what reaches onSave, while cover and paper pass through as
    // chosen.
    GameDialog(
        title = stringResource(if (initTitle.isEmpty()) R.string.pen_new else R.string.pen_edit),
        onDismiss = onDismiss, icon = Ph.pen,
        confirmText = stringResource(R.string.pen_save),
        confirmEnabled = title.trim().isNotEmpty(),
        onConfirm = { onSave(title.trim(), cover, paper) }
    ) {
        // Typing only changes the local title; nothing is sent until confirm.
        OutlinedTextField(title, { title = it }, label = { Text(stringResource(R.string.pen_title)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        Text(stringResource(R.string.pen_pickCover), style = Txt.caption, color = C.muted)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // One swatch per COVERS entry, filled by coverColor; the entry equal to cover gets a
            // 3dp outline, and a tap makes it the selection.
            COVERS.forEach { c ->
                Box(Modifier.size(34.dp).clip(RoundedCornerShape(10.dp)).background(coverColor(c))
                    .then(if (c == cover) Modifier.border(3.dp, C.onSurface, RoundedCornerShape(10.dp)) else Modifier)
                    .clickable { cover = c })
            }
        }
        Text(stringResource(R.string.pen_pickPaper), style = Txt.caption, color = C.muted)
        // 纸张底预览：每种一个可点的 89x54 小窗口，当前选中描边
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            PAPERS.forEach { p ->
                val sel = p == paper
                Box(Modifier.size(89.dp, 54.dp).clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .then(if (sel) Modifier.border(3.dp, C.accent, RoundedCornerShape(10.dp)) else Modifier)
                    .clickable { paper = p }) {
                    Canvas(Modifier.fillMaxSize()) { drawPaper(p, Color(0xFFD8D8D8)) }
                    // It is drawn after the Canvas, so this translucent white layer sits above the
                    // pattern and fades unselected previews, while the selected one shows at full
                    // strength.
                    if (!sel) Box(Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.35f)))  // 未选中稍淡
                }
            }
        }
    }
}

/**
 * One notebook card: a tap calls onOpen with its id, and a long press calls onEdit.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ShelfScreenContent(nb: PenApi.Notebook, onOpen: (String) -> Unit, onEdit: () -> Unit) {
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).background(C.surface)
            .combinedClickable(onClick = { onOpen(nb.id) }, onLongClick = onEdit)
            .padding(6.dp)
    ) {
        // 封面缩略：色带 + 当前纸张底
        Box(Modifier.fillMaxWidth().height(118.dp).clip(RoundedCornerShape(8.dp)).background(Color.White)) {
            // The cover band is drawn first and the paper pattern second, so the pattern lies on
            // top of the cover colour within the same 118dp box.
            Canvas(Modifier.fillMaxSize()) { ioniLine(coverColor(nb.cover), C.shadow) }
            Canvas(Modifier.fillMaxSize()) { drawPaper(nb.paper, Color(0xFFD8D8D8)) }
        }
        Spacer(Modifier.height(6.dp))
        // A blank title falls back to the generic title label, so the card never shows empty text;
        // long names are cut at two lines.
        Text(nb.title.ifBlank { stringResource(R.string.pen_title) }, style = Txt.body, color = C.onSurface, maxLines = 2)
        // The character count appears only when charCount is positive, so zero hides the line.
        if (nb.charCount > 0) Text(stringResource(R.string.pen_chars, nb.charCount), style = Txt.caption, color = C.muted)
    }
}
