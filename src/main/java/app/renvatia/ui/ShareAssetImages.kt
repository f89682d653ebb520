/*
 * Sends picked image URIs to the upload queue under an accessory tag, then shows a short toast
 * with the count.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.work.Uploads

/** Queues [uris] as images of accessory [xid] on asset [a] and confirms with a toast. */
private suspend fun shareAssetImages(
  ctx: Context,
  uris: List<Uri>,
  a: ThingsApi.Asset,
  xid: String,
) {
  // The tag joins asset id and xid with a pipe, so asset 7 with xid "x1" gives
  // accessory-image:7|x1.
  Uploads.enqueue(
    ctx,
    uris,
    "assets",
    "accessory-image:${a.id}|$xid",
  )
  // The count is uris.size, not any upload result.
  Toast.makeText(
    ctx,
    ctx.getString(R.string.mobile_shareInQueued, uris.size.toString()),
    Toast.LENGTH_SHORT,
  ).show()
}

/*
 * Hands the picked image URIs to the upload queue with an asset-image tag for this asset, then
 * shows a short toast with how many were picked.
 */
/** Queues the picked images for upload to the asset and confirms with a toast. */
private suspend fun shareAssetImages(
    context: Context,
    uris: List<Uri>,
    asset: ThingsApi.Asset,
) {
    Uploads.enqueue(context, uris, "assets", "asset-image:${asset.id}")
    // The count is passed as text, so three URIs fill the message with "3".
    Toast.makeText(
        context,
        context.getString(R.string.mobile_shareInQueued, uris.size.toString()),
        Toast.LENGTH_SHORT,
    ).show()
}
