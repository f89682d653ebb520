/*
 * Shows a fullscreen story viewer over a list of ViewerItem values. A vertical or horizontal pager
 * renders the pages, a top bar offers close and a 1-based counter, and a bottom panel shows the
 * caption, date, visibility, location and four actions. Publishing is toggled directly in a
 * coroutine. Share, edit and delete only raise flags, which a LaunchedEffect turns into a
 * YearSheet presentation that also closes the viewer. StoryViewerPageContent renders one page as a
 * video or a zoomable image and skips recomposition when its index is unchanged.
 */
package app.renvatia.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import kotlinx.coroutines.launch

/**
 * Page renderer that looks up the page's ViewerItem by index and compares that index with
 * pager.currentPage, so each pane knows whether it is the visible page.
 */
internal class StoryViewerPageContent(
    private val items: List<ViewerItem>,
    private val pager: androidx.compose.foundation.pager.PagerState,
) : kotlin.Function3<Int, androidx.compose.runtime.Composer, Int, kotlin.Unit> {
  override fun invoke(vPage: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
    var localP2 = changed
    // If the caller's flags leave the index's stability unknown (bits 1–2 both clear), the
    // composer is asked: 0b0100 marks a changed index and 0b0010 an unchanged one.
    if ((localP2 and 0b0110) == 0) localP2 = localP2 or if (composer.changed(vPage)) 0b0100 else 0b0010
    // Skips only when the force bit is clear, the index is marked unchanged and bit 4 is set, and
    // the composer allows skipping. For example, flags 50 give 50 and 19 = 18, so the page skips,
    // while flags 52 give 16, so it recomposes.
    if ((localP2 and 0b010011) == 0b010010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventStart(
            -1156632281,
            localP2,
            -1,
            "app.renvatia.ui.StoryViewer.<anonymous>.<anonymous>.<anonymous> (StoryViewer.kt:73)",
        )
      }
      // Throws if vPage is outside items, so the pager's page count must match items.size.
      val tItem = items[vPage]
      // A video needs a URL to play, and a video item without a URL falls through to the empty
      // branch.
      if (tItem.video && tItem.url != null) {
        composer.startReplaceGroup(-1826451785)
        VideoPane(tItem.url, active = pager.currentPage == vPage, composer, 0)
        composer.endReplaceGroup()
      } else if (tItem.url != null) {
        composer.startReplaceGroup(-1826448709)
        ZoomableImage(tItem.url, active = pager.currentPage == vPage, composer, 0)
        composer.endReplaceGroup()
      } else {
        // An empty group keeps the group structure consistent when the item has no URL, so nothing
        // is drawn.
        composer.startReplaceGroup(-785281313)
        composer.endReplaceGroup()
      }
      if (androidx.compose.runtime.isTraceInProgress()) {
        androidx.compose.runtime.traceEventEnd()
      }
    }
  }
}

/**
 * Fullscreen story viewer: pages through the items vertically or horizontally,
 * with a close/counter bar on top and the meta block plus actions at the bottom.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoryViewer(
    items: List<ViewerItem>,
    startIndex: Int,
    vertical: Boolean,
    onClose: () -> Unit,
    onChanged: () -> Unit,
) {
    // Returning early also prevents coerceIn(0, -1) below, which would throw for an empty list.
    if (items.isEmpty()) return
    val context = LocalContext.current
    // Clamps the start page into range: with 5 items, a startIndex of 7 opens page 4 and -2 opens
    // page 0.
    val pager = rememberPagerState(
        initialPage = startIndex.coerceIn(0, items.lastIndex)) { items.size }
    val scope = rememberCoroutineScope()
    val shareOpen = remember { mutableStateOf(false) }
    val captionOpen = remember { mutableStateOf(false) }
    val deleteOpen = remember { mutableStateOf(false) }
    var note by remember { mutableStateOf<String?>(null) }
    // Read on every recomposition, so the bottom panel and the actions always follow the page the
    // pager currently shows.
    val item = items[pager.currentPage]
    Box(Modifier.fillMaxSize().background(C.Navy)) {
        if (vertical) {
            VerticalPager(state = pager, modifier = Modifier.fillMaxSize()) { StoryPage(items, it) }
        } else {
            HorizontalPager(state = pager, modifier = Modifier.fillMaxSize()) { StoryPage(items, it) }
        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .statusBarsPadding()
                .padding(S.md),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text("✕", Modifier.clickable(onClick = onClose).padding(S.xs),
                color = C.OnBlue, style = Txt.lg)
            // Page indices start at 0, so the first of five pages reads "1 / 5".
            Text(
                text = "${pager.currentPage + 1} / ${items.size}",
                color = C.OnBlue.copy(alpha = 0.8f), style = Txt.sm)
        }
        Column(
            Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(C.Navy.copy(alpha = 0.55f))
                .navigationBarsPadding()
                .padding(S.md),
        ) {
            item.caption?.let {
                Text(it, color = C.OnBlue, style = Txt.sm,
                    modifier = Modifier.padding(bottom = S.xs))
            }
            val meta = buildString {
                // Keeps the first ten characters of takenAt, and a shorter value is shown whole.
                append(item.takenAt.take(10))
                append(" · ")
                append(stringResource(
                    if (item.public) R.string.mobile_published else R.string.mobile_private))
                // A location is shown only when both coordinates exist, and the same check decides
                // below whether the line can be tapped.
                if (item.lat != null && item.lng != null) {
                    append(" · 📍 ")
                    // String.format uses the default locale, so 52.52 becomes "52.5200", or
                    // "52,5200" under a comma-decimal locale.
                    append("%.4f, %.4f".format(item.lat, item.lng))
                }
            }
            Text(
                meta,
                color = C.OnBlue.copy(alpha = 0.7f),
                style = Txt.xs,
                modifier = if (item.lat != null && item.lng != null)
                    Modifier.clickable { openMap(context, item) } else Modifier,
            )
            // Holds the last message set by togglePublish or by the sheet callback, and stays
            // until it is overwritten.
            note?.let {
                Text(it, color = C.Yellow, style = Txt.xs)
            }
            Spacer(Modifier.height(S.sm))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                Action(stringResource(if (item.public) R.string.mobile_unpublish else R.string.mobile_publish)) {
                    // Runs in the composition's coroutine scope, so the request is cancelled if
                    // the viewer leaves composition. Any message comes back through the lambda
                    // into note.
                    scope.launch {
                        togglePublish(context, item, onChanged, close = onClose) { note = it }
                    }
                }
                // These three actions only set flags, and the LaunchedEffect below reacts to the
                // change.
                Action(stringResource(R.string.year_share)) { shareOpen.value = true }
                Action(stringResource(R.string.common_edit)) { captionOpen.value = true }
                Action(stringResource(R.string.common_delete), danger = true) { deleteOpen.value = true }
            }
        }
    }
    // Hands the share, caption and delete dialogs to the presenting sheet, then closes the viewer.
    LaunchedEffect(shareOpen.value, captionOpen.value, deleteOpen.value) {
        // The effect also runs on first composition with all flags false, and then does nothing.
        if (shareOpen.value || captionOpen.value || deleteOpen.value) {
            // The sheet gets the same three flags, so it opens the matching dialog. The viewer
            // closes right after presenting it.
            if (item.source != null) {
                SheetRef.present(YearSheet(item.asVisualItem(), shareOpen, captionOpen, deleteOpen) {
                    note = it; onChanged()
                })
                onClose()
            } else {
                // Without a source the request is dropped: the flags are reset so the buttons can
                // be pressed again.
                shareOpen.value = false; captionOpen.value = false; deleteOpen.value = false
            }
        }
    }
}

/** One page of the story pager (memory photo or all-day event card). */
@Composable
private fun StoryPage(items: List<ViewerItem>, page: Int) {
    // A page uses the first item with the same key that has a URL, so an item without a URL can
    // still show its keyed partner's visual. For example, with keys [a (no URL), a (URL), b], page
    // 0 resolves to index 1.
    val item = items[page]
    val first = items.indexOfFirst { it.key == item.key && it.url != null }
    // If no item with the key has a URL, first is -1 and the page falls back to an event card with
    // an empty title when title is null.
    if (first >= 0 && first < items.size) {
        VisualPage(first, Modifier.fillMaxSize(), ContentScale.Fit)
    } else {
        EventPage(item.title ?: "", item.caption, Modifier.fillMaxSize(), story = true)
    }
}

private fun openMap(context: Context, item: ViewerItem) {
    // Puts the coordinates in both the position and the query, so map apps can center on the point
    // and also drop a marker there.
    val uri = Uri.parse("geo:${item.lat},${item.lng}?q=${item.lat},${item.lng}")
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (_: ActivityNotFoundException) {
    }
}
