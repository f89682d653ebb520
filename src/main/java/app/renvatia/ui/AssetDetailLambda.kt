/*
 * Packages one purchase's link or unlink action as a no-argument function that can be passed
 * straight to a click handler. Each call sends the matching ThingsApi request through
 * assetDetailAct, together with the shared scope, the onChanged callback and the error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

/** A purchase row's click handler: class id 0 unlinks the purchase, any other links it. */
internal class AssetDetailLambda(
  private val context: Context,
  private val asset: ThingsApi.Asset,
  private val purchase: ThingsApi.AssetPurchase,
  private val scope: CoroutineScope,
  private val onChanged: () -> Unit,
  private val error: MutableState<String?>,
  private val classId: Int,
) : () -> Unit {
  override fun invoke() {
    when (classId) {
      0 -> assetDetailAct(scope, onChanged, error) { ThingsApi.unlinkPurchase(context, asset.id, purchase.expense.id, purchase.accessoryId) }
      else -> assetDetailAct(scope, onChanged, error) { AssetDetailLinkRequest(context, asset, purchase)() }
    }
  }
}
