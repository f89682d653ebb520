/*
 * Counts live Protect calls in the composition; active is true while at least one remains, and the
 * count never drops below zero.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf

object PrivateSurface {
    private val count = mutableIntStateOf(0)

    val active: Boolean get() = count.intValue > 0

    @Composable
    fun Protect() {
        DisposableEffect(Unit) {
            count.intValue += 1
            onDispose { count.intValue = (count.intValue - 1).coerceAtLeast(0) }
        }
    }
}
