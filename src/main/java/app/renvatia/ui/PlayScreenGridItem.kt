/*
 * Draws one poster card for the movie at a given grid index, reading from the shared `items` list.
 * The card's click handler is built from that movie and the `watching` state, which holds an
 * optional movie and is passed in by the caller. The card stacks a 2:3 poster area over a title
 * and a metadata line. The poster area adds a yellow resume bar only when both resume and duration
 * are known and positive.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.MusicApi

// Itemizes the movies grid: a poster card showing the actual image, with a resume progress bar.
class PlayScreenGridItem(
    private val items: List<MusicApi.Movie>,
    private val watching: MutableState<MusicApi.Movie?>,
) {
    /**
     * `index` comes from the lazy grid and is used directly on `items`, so it must lie within that
     * list's bounds.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val movie = items[index]
        // The click handler is remembered with `movie` as its only key, so a new handler is built
        // only when the card shows a different movie.
        Column(
            Modifier
                .clip(Radii.lg)
                .background(C.surface)
                .border(1.dp, C.border, Radii.lg)
                .clickable(onClick = remember(movie) { PlayScreenMovieClick(movie, watching) }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 2:3 box keeps every poster the same height in a row, and the hover colour shows
            // wherever the image leaves space.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f)
                    .background(C.hover),
            ) {
                // Real poster when we have one; the clapper stands in otherwise.
                if (movie.posterUrl != null) {
                    RemoteThumb(movie.posterUrl, Modifier.fillMaxSize())
                } else {
                    Text("🎬", Modifier.align(Alignment.Center), color = C.muted, style = Txt.display)
                }
                // A missing duration counts as zero, which keeps the progress bar hidden.
                val durationMs = movie.durationMs ?: 0L
                if (movie.resumeMs > 0 && durationMs > 0) {
                    // Width is resume over duration, clamped to [0, 1]: 30_000 of 120_000 ms gives
                    // a quarter-width bar, and a resume past the end fills it fully.
                    Box(
                        Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth((movie.resumeMs.toFloat() / durationMs).coerceIn(0f, 1f))
                            .height(3.dp)
                            .background(C.yellow),
                    )
                }
            }
            Column(
                Modifier.padding(S.sm),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Long titles stop at two lines with an ellipsis, so cards in a row stay close in
                // height.
                Text(
                    movie.title,
                    color = C.ink,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Txt.xs,
                )
                // Only the parts that are present get joined. A known year and duration give "1999
                // · " followed by `mmss` of the duration, while both being null leaves an empty
                // line.
                Text(
                    listOfNotNull(movie.year?.toString(), movie.durationMs?.let { mmss(it) })
                        .joinToString(" · "),
                    color = C.muted,
                    maxLines = 1,
                    style = Txt.xs,
                )
            }
        }
    }
}
