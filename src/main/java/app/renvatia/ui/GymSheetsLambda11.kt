/*
 * Keeps an integer value, a callback and an integer, and on invoke with a Composer and flag value
 * reruns either a gym value sheet or a stories indicator.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Recomposition callback that forwards to the composable selected by [kind]. */
class GymSheetsLambda11 : Function2<Any?, Any?, Any?> {
    val kind: Int
    val callback: Function<*>
    val value: Int
    val changed: Int

    /**
     * A no-argument callback selects this overload and kind 1, the stories indicator. A
     * one-argument callback selects the constructor below and kind 0.
     */
    constructor(value: Int, changed: Int, callback: Function0<*>) {
        this.kind = 1
        this.callback = callback
        this.value = value
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (kind) {
            0 -> gymValueSheetRestart(value, callback as Function1<*, *>, changed, composer, flags)
            else -> storiesIndicatorRestart(callback as Function0<*>, value, changed, composer, flags)
        }
    }

    constructor(value: Int, changed: Int, callback: Function1<*, *>) {
        this.kind = 0
        this.value = value
        this.callback = callback
        this.changed = changed
    }
}
