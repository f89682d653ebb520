/*
 * Queues a picked image as the post's cover upload, keyed by the post id, then shows a toast
 * saying the cover is queued.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.work.Uploads

private class UploadCoverAction(
  private val ctx: Context,
  private val u: Uri,
  private val post: LifeApi.Post,
) {
  suspend operator fun invoke() {
        // If enqueue throws, no toast is shown.
        Uploads.enqueue(ctx, listOf(u), "life", "life-cover:${post.id}")
        Toast.makeText(ctx, ctx.getString(R.string.mobile_mdCoverQueued), Toast.LENGTH_SHORT).show()
    }
}
