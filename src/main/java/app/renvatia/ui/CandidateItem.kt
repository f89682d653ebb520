/*
 * Draws one tappable candidate row for a lazy list: a 64 dp poster slot at 2:3, then the title, a
 * one-line summary and an optional overview. The row reads its candidate by index from items. A
 * tap hands that candidate, together with the movie, the callback and the shared busy, parsed and
 * error states, to candidateClick. Because the busy state is read during composition, the row
 * stops accepting clicks while it is true.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
import app.renvatia.net.MovieDetailsApi
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

/** One candidate row of the details finder list; tapping it picks that candidate. */
internal class CandidateItem(
    private val items: List<MovieDetailsApi.Candidate>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val movie: MusicApi.Movie,
    private val onDone: (MusicApi.Movie?) -> Unit,
    private val busy: MutableState<Boolean>,
    private val parsed: MutableState<MovieDetailsApi.Suggestion?>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size; any other value throws.
        val localCandidate = this.items[index]
        // The candidate is a key too, so a different candidate at this index gets a fresh handler
        // instead of a stale one.
        val onClick: () -> Unit = remember(this.scope, this.context, this.movie, localCandidate, this.onDone) {
            {
                candidateClick(
                    scope = this.scope,
                    context = this.context,
                    movie = this.movie,
                    candidate = localCandidate,
                    onDone = this.onDone,
                    busy = this.busy,
                    parsed = this.parsed,
                    errorState = this.errorState,
                )
            }
        }
        // Clipping before background and clickable makes the fill and ripple follow the rounded
        // shape. Padding after clickable keeps the padded area tappable. The tag carries tmdbId so
        // tests can find a row by id.
        val itemModifier = Modifier
            .fillMaxWidth()
            .clip(Radii.md)
            .background(C.surface)
            .clickable(
                enabled = !this.busy.value,
                onClick = onClick,
            )
            .padding(S.sm)
            .testTag("candidate-${localCandidate.tmdbId}")

        Row(
            modifier = itemModifier,
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // The grey placeholder keeps its 64 by 96 dp size (64 × 3/2) even when there is no
            // poster URL.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .aspectRatio(2f / 3f)
                    .clip(Radii.sm)
                    .background(C.hover),
            ) {
                if (localCandidate.posterUrl != null) {
                    RemoteThumb(localCandidate.posterUrl, Modifier.fillMaxSize())
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(localCandidate.title, style = Txt.body, color = C.ink, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // Present parts are joined with a middle dot. For example, year 2010, a non-"tv"
                // kind, rating 8.76 and no original title give "2010 · <movie label> · ★ 8.8",
                // with the decimal separator following the default locale. Only kind "tv" picks
                // the series label.
                val context = listOf(
                    localCandidate.year?.toString(),
                    stringResource(if (localCandidate.kind == "tv") R.string.mobile_mdKindSeries else R.string.mobile_mdKindMovie),
                    localCandidate.rating?.let { "★ %.1f".format(it) },
                    localCandidate.originalTitle,
                ).filterNotNull().joinToString(" · ")
                Text(context, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null overview adds no line; otherwise it is capped at three lines.
                localCandidate.overview?.let {
                    Text(it, style = Txt.xs, color = C.textMid, maxLines = 3, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }

}
