/*
 * Draws the Chapters card body as a column extension over a shared mutable chapter list, so a
 * change to that state recomposes it. A heading shows the list size and carries an action built
 * from the open callback. An empty notice follows when nothing is loaded, then a horizontal lazy
 * row of 200 dp covers, each holding a click action built from the same callback and its chapter.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.HomeApi

/** Body of the Chapters section card: heading, empty notice and a row of chapter covers. */
internal class ChaptersSectionContent(
    private val onOpenLife: (Int) -> Unit,
    private val chapters: MutableState<List<HomeApi.Chapter>>,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        BandHeading(
            "chapters",
            stringResource(R.string.chronicles_title),
            stringResource(R.string.chronicles_chaptersMany, chapters.value.size.toString()),
            ChaptersBandAction(onOpenLife),
        )
        // The notice does not replace the row; the row is still composed and simply has no items.
        if (chapters.value.isEmpty()) {
            Box(Modifier.padding(horizontal = S.md)) {
                EmptyCard(stringResource(R.string.chronicles_noChapters))
            }
        }
        LazyRow(
            modifier = Modifier.padding(horizontal = S.md),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Keying by id keeps each cover's state when the list reorders, and ids must be
            // unique; the click action is remembered per callback and chapter, so it is rebuilt
            // only when either changes.
            items(chapters.value, key = { it.id }) { ch ->
                ChapterCover(
                    ch,
                    Modifier.width(200.dp),
                    remember(onOpenLife, ch) { ChapterClickAction(onOpenLife, ch) },
                )
            }
        }
        Spacer(Modifier.height(S.md))
    }
}
