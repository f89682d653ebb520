/*
 * Holds one selectable track: its id, a label and whether it is selected.
 */
package app.renvatia.player

data class VideoTrack(val id: String, val label: String, val selected: Boolean)
