/*
 * Wraps an asset-detail callback and its captured values as a function object. Invoking it picks
 * one of two handlers by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

internal class AssetDetail6Lambda(
    private val context: Context,
    private val asset: ThingsApi.Asset,
    private val image: ThingsApi.AssetImage,
    private val scope: CoroutineScope,
    private val action: () -> Unit,
    private val state: MutableState<Boolean>,
    private val classId: Int,
) : () -> Any? {
  /**
   * classId 0 selects assetDetail6Lambda0. Every other value falls through to assetDetail6Inner19
   * with the same arguments.
   */
  override operator fun invoke(): Any? = when (classId) {
          0 -> assetDetail6Lambda0(context, asset, image, scope, action, state)
    else -> assetDetail6Inner19(context, asset, image, scope, action, state)
  }
}
