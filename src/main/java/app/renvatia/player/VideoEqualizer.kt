/*
 * Holds an equalizer preamp value and per-band values.
 */
package app.renvatia.player

data class VideoEqualizer(val preamp: Float, val bands: List<Float>)
