/*
 * Places caller-supplied composable content in a lazy list item by invoking it directly, with no
 * layout of its own.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Caller-supplied footer content. */
private class DayAgendaFooter(
    val footer: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) = footer()
}
