/*
 * Queues the picked document URIs for upload to one asset under a kind, then shows a toast with
 * the count. It matches the image path except that the tag also holds the kind.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.work.Uploads

/** Queues the picked documents of the given kind for upload to the asset and
 *  confirms with a toast. */
private suspend fun shareAssetDocs(
    context: Context,
    uris: List<Uri>,
    asset: ThingsApi.Asset,
    kind: String,
) {
    // Upload tag carries both the asset id and the document kind.
    Uploads.enqueue(context, uris, "assets", "asset-doc:${asset.id}|$kind")
    // The count comes from the full URI list, so an empty list still shows a toast reading "0".
    Toast.makeText(
        context,
        context.getString(R.string.mobile_shareInQueued, uris.size.toString()),
        Toast.LENGTH_SHORT,
    ).show()
}
