/*
 * Wraps the route stack as a no-argument callback; invoke and pop both pass it to lifeScreenPop.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

internal class LifeScreensKtLifeScreenDetails1Pop_3_1(private val stack: MutableState<List<LifeRoute>>) :  () -> Unit {
    override fun invoke() {
        pop()
    }

    fun pop() {
        lifeScreenPop(stack)
    }
}
