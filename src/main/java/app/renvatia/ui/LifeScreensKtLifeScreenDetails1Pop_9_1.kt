/*
 * Calling the instance, or its pop method directly, sends the captured stack to lifeScreenPop.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

internal class LifeScreensKtLifeScreenDetails1Pop_9_1(private val stack: MutableState<List<LifeRoute>>) :  () -> Unit {
    override fun invoke() {
        pop()
    }

    fun pop() {
        lifeScreenPop(stack)
    }
}
