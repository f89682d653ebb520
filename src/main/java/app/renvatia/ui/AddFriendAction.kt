/*
 * Adds a friend through ThingsApi, then clears newName.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

private suspend fun addFriendAction(context: Context, name: String, contact: String, newName: MutableState<String>) {
    ThingsApi.addFriend(context, name, contact)
    // Skipped if addFriend throws, so the typed name stays.
    newName.value = ""
}
