/*
 * Holds one chapter's index, optional name, time and selection state.
 */
package app.renvatia.player

data class VideoChapter(val index: Int, val name: String?, val timeMs: Long, val selected: Boolean)
