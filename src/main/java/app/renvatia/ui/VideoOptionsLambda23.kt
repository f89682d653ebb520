/*
 * Wraps setting the start or end of the repeat range at a captured time as a no-argument action:
 * classId 0 sets the start, and any other value sets the end.
 */
package app.renvatia.ui

import app.renvatia.player.VideoRepeat

private class VideoOptionsLambda23(
    private val onRepeatChange: (VideoRepeat) -> Unit,
    private val repeat: VideoRepeat,
    private val timeMs: Long,
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> setRepeatStart(onRepeatChange, repeat, timeMs)
            else -> setRepeatEnd(onRepeatChange, repeat, timeMs)
        }
    }
}
