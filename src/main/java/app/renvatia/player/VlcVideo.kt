/*
 * Stand-in for the libVLC engine (native, cannot run here): a VideoController that plays through
 * Media3's ExoPlayer (Media3Video), so sources that ask for VLC still play.
 */
package app.renvatia.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class VlcVideo private constructor(private val inner: Media3Video) : VideoController by inner {
    constructor(ctx: Context, source: VideoSource) : this(Media3Video(ctx, source))

    val player: ExoPlayer get() = inner.player
}
