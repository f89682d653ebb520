/*
 * Builds VLC options; zoom 2 clamps to 1.8, giving font size 8. Also the engine interface that
 * Media3Video and the VLC stand-in implement (the Kotlin form of VideoController.java).
 */
package app.renvatia.player

fun newVlcOptions(zoom: Float = 1f) = arrayListOf(
    "--no-video-title-show",
    "--network-caching=1500",
    "--freetype-rel-fontsize=" + (16 / zoom.coerceIn(.6f, 1.8f)).toInt(),
)

/** One video engine (Media3 or VLC) as the player screen drives it; track ids come from [tracks]. */
interface VideoController : java.io.Closeable {
    val playing: Boolean
    val buffering: Boolean
    val duration: Long
    val position: Long
    val seekable: Boolean
    val failed: Boolean
    val playRequested: Boolean
    val ended: Boolean
    val videoAspectRatio: Float? get() = null
    val fallbackReason: String? get() = null

    fun play()
    fun pause()
    fun seek(positionMs: Long)
    fun replay() {
        seek(0L)
        play()
    }
    fun speed(speed: Float)
    fun volume(level: Float)
    fun tracks(audio: Boolean): List<VideoTrack>
    fun select(audio: Boolean, trackId: String?)
}
