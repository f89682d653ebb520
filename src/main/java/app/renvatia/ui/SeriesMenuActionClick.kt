/*
 * Zero-argument click handler that carries the series-menu arguments and forwards them to one of
 * two SeriesMenuActions functions, picked by `$id`.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

class SeriesMenuActionClick(
    private val context: Context,
    private val series: MusicApi.Series,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val state2: MutableState<*>,
    private val action: () -> Unit,
    private val `$id`: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only 0 selects lambdaFirst; every other value, negatives included, runs lambdaSecond.
        when (`$id`) {
            0 -> return SeriesMenuActions.lambdaFirst(context, series, scope, state, state2, action)
            else -> return SeriesMenuActions.lambdaSecond(context, series, scope, state, state2, action)
        }
    }
}
