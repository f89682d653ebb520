/*
 * Passes one callback argument to onListResult when classId is 0, or to onMovieSelected for any
 * other classId. Both calls also get the captured scope and context.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

class PlayScreenLambda23(
    private val scope: CoroutineScope,
    private val context: Context,
    private val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when(classId) {
            0 -> {
                return onListResult(
                    this.scope,
                    this.context,
                    value as List<*>
                )

            }
            else -> {
                // The incoming value must be a MusicApi.Movie, and it goes first, ahead of the
                // captured pair.
                return onMovieSelected(
                    value as MusicApi.Movie,
                    this.scope,
                    this.context
                )

            }
        }
    }

}
