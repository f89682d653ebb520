package app.renvatia.ui

/**
 * Compact snapshot of the video controls' state.
 */
data class VideoControlState(
    val title: String,
    val position: Long,
    val duration: Long,
    val requested: Boolean,
    val seekable: Boolean,
    val buffering: Boolean,
    val visible: Boolean,
    val locked: Boolean,
)
