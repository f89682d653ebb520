package app.renvatia.ui

/** Playback control callbacks. */
data class VideoActions(
    val toggle: () -> Unit,
    val stop: () -> Unit,
    val seek: (Long) -> Unit,
    val options: () -> Unit,
    val lock: () -> Unit,
    val reveal: () -> Unit,
    val close: (() -> Unit)? = null,
    val next: (() -> Unit)? = null,
    val previous: (() -> Unit)? = null,
    val pip: (() -> Unit)? = null,
)
