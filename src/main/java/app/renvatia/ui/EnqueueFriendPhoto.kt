/*
 * Queues one image for upload under "bills", tagged with the friend's id, then shows a short
 * toast. The toast's count argument is "1", which matches the single-item list.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.work.Uploads

private suspend fun enqueueFriendPhoto(context: Context, uri: Uri, friend: ThingsApi.Friend) {
  Uploads.enqueue(context, listOf(uri), "bills", "friend-photo:${friend.id}")
  Toast.makeText(context, context.getString(R.string.mobile_shareInQueued, "1"), Toast.LENGTH_SHORT).show()
}
