/*
 * Groups three integers for the audio, subtitle and video tracks.
 */
package app.renvatia.player

data class VlcTracks(val audio: Int, val subtitles: Int, val video: Int)
