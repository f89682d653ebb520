/*
 * Shows the list while id is null and the room once a conversation id is set.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

private class ChatRootContent(
    private val id: String?,
    private val list: @Composable () -> Unit,
    private val room: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = if (id == null) list() else room()
}
