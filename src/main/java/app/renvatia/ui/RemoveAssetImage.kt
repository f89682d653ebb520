/*
 * Deletes one image of an asset through ThingsApi, using both ids.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

internal suspend fun removeAssetImage(c: Context, a: ThingsApi.Asset, im: ThingsApi.AssetImage) { ThingsApi.deleteAssetImage(c, a.id, im.id) }
