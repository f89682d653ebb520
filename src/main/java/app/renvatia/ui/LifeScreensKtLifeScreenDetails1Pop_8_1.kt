/*
 * Each invoke delegates to pop, which passes the captured route stack on to lifeScreenPop.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

internal class LifeScreensKtLifeScreenDetails1Pop_8_1(private val stack: MutableState<List<LifeRoute>>) :  () -> Unit {
    override fun invoke() {
        pop()
    }

    fun pop() {
        lifeScreenPop(stack)
    }
}
