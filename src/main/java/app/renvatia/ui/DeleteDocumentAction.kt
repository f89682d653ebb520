/*
 * Removes an asset's document by both ids; exceptions reach the suspending caller.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

private suspend fun deleteDocument(ctx: Context, asset: ThingsApi.Asset, d: ThingsApi.AssetDocument) {
    ThingsApi.removeDocument(ctx, asset.id, d.id)
}
