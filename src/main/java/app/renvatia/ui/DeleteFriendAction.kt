/*
 * Asks ThingsApi to delete one friend, identified only by its id.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.ThingsApi

private suspend fun deleteFriendAction(context: Context, friend: ThingsApi.Friend) {
    ThingsApi.deleteFriend(context, friend.id)
}
