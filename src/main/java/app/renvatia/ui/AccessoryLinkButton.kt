/*
 * Renders the primary link button for a suggested purchase. Pressing it runs linkAssetPurchase
 * through assetDetailAct, passing the shared scope, onChanged callback and state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AccessoryLinkButton(
    scope: CoroutineScope,
    onChanged: () -> Unit,
    context: Context,
    asset: ThingsApi.Asset,
    purchase: ThingsApi.AssetPurchase,
    state: MutableState<String?>
) {
  // The click lambda is remembered against scope, onChanged, context, asset and purchase, so it is
  // rebuilt only when one of them changes.
  SmallButton(
      label = stringResource(R.string.mobile_thLink),
      onClick = remember(scope, onChanged, context, asset, purchase) {
        {
          assetDetailAct(scope, onChanged, state) {
            linkAssetPurchase(
              context = context,
              asset = asset,
              purchase = purchase
            )
          }
        }
      },
      primary = true
  )
}
