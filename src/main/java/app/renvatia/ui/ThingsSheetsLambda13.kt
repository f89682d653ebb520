/*
 * Wraps two asset-sheet restart bodies in one Function2 whose captured asset, callbacks and
 * `$changed` mask are passed unchanged to whichever body classId picks.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.ThingsApi

private class ThingsSheetsLambda13(
  private val asset: ThingsApi.Asset,
  private val onDone: () -> Unit,
  private val onSold: () -> Unit,
  private val `$changed`: Int,
  private val classId: Int,
) : Function2<Composer?, Int, Any> {
  // classId selects which of the merged lambda bodies runs
  override fun invoke(p1: Composer?, p2: Int): Any = when (classId) {
      // Any classId other than 0 reaches restartAssetSheetOnReturn.
      0 -> restartAssetSheet(asset, onDone, onSold, `$changed`, p1, p2)
      else -> restartAssetSheetOnReturn(asset, onDone, onSold, `$changed`, p1, p2)
  }
}
