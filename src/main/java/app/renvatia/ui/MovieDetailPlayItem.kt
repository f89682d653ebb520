/*
 * Draws the player actions for a movie detail list item. A weighted primary button reads resume or
 * play, and for movies with no sharedFrom a secondary button reads change or find. Under them, a
 * thin track fills in proportion to resumeMs over len. The buttons hold no state and only call
 * onPlay or onFind.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import kotlin.ranges.coerceIn

/**
 * Player actions. The primary Play/Resume sits alongside a Find/Change button
 * for movies that were not shared from elsewhere. A resume bar under the
 * buttons shows the saved position.
 */
private class MovieDetailPlayItem(
    private val movie: MusicApi.Movie,
    private val len: Long,
    private val onPlay: () -> Unit,
    private val onFind: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = S.md, vertical = S.sm),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A resumeMs above zero picks the resume label, and zero or less falls back to play;
            // the weight gives this button all the width the secondary button leaves.
            PrimaryButton(
                if (movie.resumeMs > 0) stringResource(R.string.mobile_mdResume) else stringResource(R.string.mobile_mdPlay),
                onPlay,
                modifier = Modifier.weight(1f).testTag("movie-play"),
            )
            // Find button only for movies that were not shared from elsewhere.
            if (movie.sharedFrom == null) {
                SecondaryButton(
                    if (movie.hasDetails) {
                        stringResource(R.string.mobile_mdChange)
                    } else {
                        stringResource(R.string.mobile_mdFind)
                    },
                    onFind,
                    modifier = Modifier.testTag("movie-find"),
                )
            }
        }
        // The track appears only with a saved position and a positive length, and the len check
        // also keeps the ratio below from dividing by zero.
        if (movie.resumeMs > 0 && len > 0) {
            Box(
                Modifier
                    .padding(horizontal = S.md)
                    .fillMaxWidth()
                    .height(3.dp)
                    .clip(Radii.round)
                    .background(C.hover),
            ) {
                // The filled width is resumeMs/len clamped to 0..1, so 30000 of 120000 ms fills a
                // quarter of the track, and a position past the end is capped at full width.
                Box(
                    Modifier
                        .fillMaxWidth((movie.resumeMs.toFloat() / len).coerceIn(0f, 1f))
                        .height(3.dp)
                        .background(C.yellow),
                )
            }
        }
    }
}
