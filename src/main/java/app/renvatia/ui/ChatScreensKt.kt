/*
 * Chooses the first conversation for the two-pane layout by writing its id into the shared open
 * state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.renvatia.net.ChatApi

private fun pickLatestRoom(
    roomSide: MutableState<Boolean>,
    open: MutableState<String?>,
    rooms: State<List<ChatApi.Conversation>>,
) {
    // On the side-by-side layout with nothing open yet, open the most
    // recently updated room.
    if (roomSide.value && open.value == null)
        // maxByOrNull returns null for an empty list, so open stays null. On equal updatedAt
        // values, the earliest room in the list wins.
        rooms.value.maxByOrNull { it.updatedAt }?.let { open.value = it.id }
}
