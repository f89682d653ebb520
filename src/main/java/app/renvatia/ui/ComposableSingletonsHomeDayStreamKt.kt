/*
 * Holds one shared composable lambda with a ColumnScope receiver and an empty body; a column slot
 * given it draws nothing.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsHomeDayStreamKt {
    // Composable lambdas without captured state, created once and shared by their call sites.
    internal val lambda_1: @Composable ColumnScope.() -> Unit = @Composable {
    }
}
