/*
 * A suspend function object that sends the purchase's expense and accessory ids to
 * ThingsApi.linkPurchase; AssetDetailLambda calls it for any non-zero class id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.ThingsApi

/** Links the purchase's expense (and accessory) to the asset. */
internal class AssetDetailLinkRequest(
  private val context: Context,
  private val asset: ThingsApi.Asset,
  private val purchase: ThingsApi.AssetPurchase,
) {
  suspend operator fun invoke() {
    ThingsApi.linkPurchase(context, asset.id, purchase.expense.id, purchase.accessoryId)
  }
}
