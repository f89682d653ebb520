/*
 * Wraps a list composable in a callable object that only invokes it.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

private class ChatRootListWrapper(
    private val list: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        list()
    }
}
