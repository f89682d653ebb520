/*
 * Renders the chapters band: a heading whose action slot shows ChaptersSectionBody, then a
 * horizontal rail of ChapterItem cards from chaptersState, then a bottom gap, with every tap
 * forwarded to onOpenLife.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.HomeApi

/**
 * Chronicles band with the horizontal [ChapterItem] rail.
 */
internal class ChaptersSection(
    private val onOpenLife: (String) -> Unit,
    private val chaptersState: MutableState<List<HomeApi.Chapter>>,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") c: ColumnScope) {
        BandHeading("chapters", stringResource(R.string.chronicles_title), stringResource(R.string.mobile_hmChapters),
            action = { ChaptersSectionBody(onOpenLife) })
        // The block is remembered per onOpenLife and reads chaptersState inside itself rather than
        // capturing a list, so the rail shows new chapter lists without building a new block.
        val rail = remember<LazyListScope.() -> Unit>(onOpenLife) {
            {
                val chapters = chaptersState.value
                // Items are keyed by chapter id, so ids must be unique within the list.
                items(chapters, key = { it.id }) { ChapterItem(it, onOpenLife) }
            }
        }
        LazyRow(modifier = Modifier.padding(horizontal = S.md), horizontalArrangement = Arrangement.spacedBy(S.sm), content = rail)
        Spacer(Modifier.height(S.md))
    }
}
