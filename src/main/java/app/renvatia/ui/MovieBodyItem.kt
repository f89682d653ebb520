/*
 * Renders one poster cell of a lazy grid for either a series or a single movie, chosen by whether
 * the entry's show is null. The entry is read from items by index, and its first movie is always
 * used for the click action, the test tag and the single-movie fields. The click action is built
 * by movieClickAction over the shared MutableState holders and remembered across recompositions.
 * The cell shows the poster or a centered icon, a star for favorite series, a resume bar for
 * single movies, and a two-line title over a one-line metadata row.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.VideoTitle

@Composable
private fun MovieBodyItem(
    scope: LazyGridItemScope,
    index: Int,
    items: List<VideoTitle>,
    seriesOf: MutableState<MovieSeries?>,
    movieInspected: MutableState<Movie?>,
    detailOf: MutableState<MovieDetail?>,
    movieSide: MutableState<Movie?>,
) {
    val e = items[index]
    val show = e.show
    // Each entry must hold at least one movie, because first() throws on an empty list.
    val movie = e.movies.first()
    // Remembering keeps the same lambda across recompositions until one of the keys changes, so
    // the clickable modifier is not rebuilt on every pass.
    val tap = remember(show, seriesOf, movieInspected, movie, detailOf) {
        movieClickAction(show, movie, seriesOf, movieSide, movieInspected, detailOf)
    }
    val thumb: String? = e.posterUrl
    Column(
        Modifier
            .clickable(onClick = tap)
            .testTag(if (show != null) "series-${show.id}" else "movie-${movie.id}"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(Radii.sm)
                .background(C.hover),
            contentAlignment = Alignment.TopStart,
        ) {
            // When posterUrl is null, a 40dp icon is centered in the 2:3 box instead of the remote
            // image.
            if (thumb != null) {
                RemoteThumb(thumb, Modifier.fillMaxSize())
            } else {
                MonoIcon(Mono.clip, modifier = Modifier.align(Alignment.Center), size = 40.dp)
            }
            if (show != null && show.isFavorite) {
                Text(
                    "★", modifier = Modifier.align(Alignment.TopStart).padding(S.xs),
                    color = C.yellow, style = Txt.sm,
                )
            }
            // 이어보기 진행률 막대 — 단일 영화에만 표시 (0분 방어)
            val duration = movie.durationMs ?: 0L
            // The bar is also skipped when resumeMs is zero, so an unstarted movie shows no bar.
            if (show == null && movie.resumeMs > 0 && duration > 0) {
                // For example, 30000 ms resumed of 120000 ms gives 0.25, a bar a quarter of the
                // width. A resume point past the end is clamped to 1, a full bar.
                val frac = (movie.resumeMs.toFloat() / duration).coerceIn(0f, 1f)
                Box(
                    Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth(frac)
                        .height(3.dp)
                        .background(C.yellow),
                )
            }
        }
        Column(
            Modifier.padding(start = 2.dp, top = S.xs, end = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                e.title, color = C.ink, fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis, maxLines = 2, style = Txt.xs,
            )
            // listOfNotNull drops missing parts, so a null year leaves no stray leading separator.
            // A series shows its year and an episode label built from the number of movies. A
            // movie shows its year, its formatted duration and a star when it is a favorite.
            val meta = if (show != null) {
                listOfNotNull(show.year?.toString(), stringResource(R.string.mobile_mdEpisodes, e.movies.size.toString()))
            } else {
                listOfNotNull(
                    movie.year?.toString(),
                    movie.durationMs?.let { mmss(it) },
                    if (movie.isFavorite) "★" else null,
                )
            }.joinToString(" · ")
            Text(meta, color = C.muted, maxLines = 1, style = Txt.xs)
        }
    }
}
