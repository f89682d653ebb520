/*
 * Builds VLC options; zoom 2 clamps to 1.8, giving font size 8.
 */
package app.renvatia.player

fun newVlcOptions(zoom: Float = 1f) = arrayListOf(
    "--no-video-title-show",
    "--network-caching=1500",
    "--freetype-rel-fontsize=" + (16 / zoom.coerceIn(.6f, 1.8f)).toInt(),
)
