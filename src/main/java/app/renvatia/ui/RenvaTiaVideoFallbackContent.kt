/*
 * Draws a centered error panel for a failed video, with a retry button and, when allowed, a manual
 * switch from Media3 to VLC. Both buttons copy the last position into resume. Retry then bumps
 * restart, while the switch records whether playback should continue, logs the reason and sets
 * vlc.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.LogBus
import app.renvatia.core.design.R
import app.renvatia.player.VideoController
import app.renvatia.player.VideoSource

class RenvaTiaVideoFallbackContent(
    private val boxScope: BoxScope,
    private val source: VideoSource,
    private val resume: MutableLongState,
    private val position: MutableLongState,
    private val restart: MutableIntState,
    private val shouldPlay: MutableState<Boolean>,
    private val engine: VideoController?,
    private val autoPlay: Boolean,
    private val vlc: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The manual switch to VLC is offered only while Media3 is in use and the source is not VLC-only.
        val truth = if (vlc.value) true else source.vlcOnly
        // E.g. vlc false and a source that is not vlcOnly give truth false, so truth2 is true and
        // the switch shows.
        val truth2 = truth xor true
        Column(with(boxScope) { Modifier.align(Alignment.Center) }.background(ToolTone.bg, ToolTone.md).padding(S.md), horizontalAlignment = Alignment.CenterHorizontally) {
            // The VLC-failed text depends only on source.vlcOnly, not on the vlc flag.
            Text(text = stringResource(if (source.vlcOnly) R.string.mobile_videoVlcFailed else R.string.mobile_videoFailed), color = ToolTone.ink, style = ToolTone.text)
            // Incrementing gives every retry tap a new restart value.
            TextButton(onClick = { resume.longValue = position.longValue; restart.intValue = restart.intValue + 1 }, content = ComposableSingletonsRenvaTiaVideoKt.retryLabel)
            if (truth2) {
                // With no engine, shouldPlay falls back to autoPlay.
                TextButton(onClick = { resume.longValue = position.longValue; shouldPlay.value = engine?.playRequested ?: autoPlay; LogBus.log("VIDEO", "fallback Media3 -> VLC reason=manual"); vlc.value = true }, content = ComposableSingletonsRenvaTiaVideoKt.vlcFallbackLabel)
            }
        }
    }
}
