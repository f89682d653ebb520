/*
 * A suspending helper that deletes one asset image through ThingsApi, using the asset and image
 * ids.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

private suspend fun removeAssetImage(context: Context, asset: ThingsApi.Asset, image: ThingsApi.AssetImage) {
    ThingsApi.deleteAssetImage(context, asset.id, image.id)
}
