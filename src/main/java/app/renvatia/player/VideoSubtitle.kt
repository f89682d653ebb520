/*
 * Describes an external subtitle file. The MIME type defaults to SubRip.
 */
package app.renvatia.player

data class VideoSubtitle(val uri: String, val name: String, val mime: String = "application/x-subrip",
                         val language: String? = null)
