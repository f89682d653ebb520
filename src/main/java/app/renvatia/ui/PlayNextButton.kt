/*
 * Renders a full-width primary button that plays or resumes the next episode. Its label names the
 * action and the episode.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.PrimaryButton

internal class PlayNextButton(
    private val next: MusicApi.Movie,
    private val onPlay: (MusicApi.Movie) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Resume is chosen only when resumeMs is positive, so a position of 0 reads as Play. A
        // middle dot and episodeLabel(next) are then appended.
        val label = stringResource(
            if (next.resumeMs > 0L) R.string.mobile_mdResume else R.string.mobile_mdPlay
        ) + " \u00b7 " + episodeLabel(next)
        // Keyed on onPlay and next, so the click lambda is rebuilt only when either of them
        // changes.
        val onClick = remember(onPlay, next) { { onPlay(next) } }
        PrimaryButton(
            text = label,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        )
    }
}
