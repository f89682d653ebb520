/*
 * Wraps scrubWithin as an untyped callback that casts its argument to Long and passes on the total
 * and both states.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableLongState

internal class MusicCutterTimeCallback(
    private val total: Long,
    private val first: MutableLongState,
    private val second: MutableLongState,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = scrubWithin(total, first, second, p1 as Long)
}
