/*
 * Invoking this no-argument callback hands the captured route stack to lifeScreenPop, just as pop
 * does.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

internal class LifeScreensKtLifeScreenDetails1Pop_6_1(private val stack: MutableState<List<LifeRoute>>) :  () -> Unit {
    override fun invoke() {
        pop()
    }

    fun pop() {
        lifeScreenPop(stack)
    }
}
