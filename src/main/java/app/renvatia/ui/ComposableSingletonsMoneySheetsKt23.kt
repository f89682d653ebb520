/*
 * Emits Legend() with no arguments and adds nothing around it.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMoneySheetsKt23 {
    @Composable
    operator fun invoke() {
        Legend()
    }
}
