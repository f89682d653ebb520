/*
 * Stand-in for the libVLC engine (native, cannot run here): a VideoController that plays through
 * Media3's ExoPlayer (Media3Video), so sources that ask for VLC still play. The VLC-only options
 * (delays, equaliser, hardware decoding) are kept, not applied.
 */
package app.renvatia.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class VlcVideo private constructor(private val inner: Media3Video) : VideoController by inner {
    constructor(ctx: Context, source: VideoSource) : this(Media3Video(ctx, source))

    val player: ExoPlayer get() = inner.player

    // libVLC applies these natively; Media3 has no such settings here, so the stand-in only keeps them.
    var audioDelay = 0L
    var subtitleDelay = 0L
    var equalizer: VideoEqualizer? = null
    var hardware = true

    companion object {
        /** libVLC's ten equaliser bands, in Hz. */
        val frequencies = listOf(31.25f, 62.5f, 125f, 250f, 500f, 1000f, 2000f, 4000f, 8000f, 16000f)
    }
}
