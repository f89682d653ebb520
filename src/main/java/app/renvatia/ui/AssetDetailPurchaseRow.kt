/*
 * Draws one reconciled purchase as a row holding its amount and a ✕ control. The ✕ click handler
 * is an AssetDetailLambda built with class id 0, so tapping it unlinks the purchase from the
 * asset. Every constructor value passes straight through to that handler.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

import app.renvatia.net.ThingsApi

/** A reconciled-purchase row: the covered amount and a remove link. */
internal class AssetDetailPurchaseRow(
  private val purchase: ThingsApi.AssetPurchase,
  private val scope: CoroutineScope,
  private val onChanged: () -> Unit,
  private val context: Context,
  private val asset: ThingsApi.Asset,
  private val error: MutableState<String?>,
) {
  @Composable
  fun Content() {
    Row(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.CenterVertically) {
      val covered = purchase.covered
      // When covered is null, the full expense amount is shown instead, so every row still
      // displays a figure.
      Text(baht(covered ?: purchase.expense.amount), color = C.ink, style = Txt.mono)
      Text("✕", modifier = Modifier.clickable(
        onClick = AssetDetailLambda(context, asset, purchase, scope, onChanged, error, 0),
      ).padding(S.xs), color = C.muted, style = Txt.sm)
    }
  }
}
