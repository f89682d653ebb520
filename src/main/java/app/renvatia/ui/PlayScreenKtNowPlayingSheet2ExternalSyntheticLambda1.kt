/*
 * Runs one of two calls on the same captured now state, chosen by classId.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListScope

import app.renvatia.player.Music

class PlayScreenKtNowPlayingSheet2ExternalSyntheticLambda1(
    val classId: Int,
    val now: Music.Now,
) : Function1<Any?, Any?> {

    // classId selects which of the merged lambdas runs
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            // An id of 0 fills the lazy list. Any other id treats the argument as a Float slider
            // value, and an argument of the wrong type fails the cast.
            0 -> PlayScreenKtNowPlayingSheet2.listContent(now, obj as LazyListScope)
            else -> {
                val floatValue = obj as Float
                PlayScreenKtNowPlayingSheet2.onSliderValueChange(now, floatValue)
            }
        }
    }
}
