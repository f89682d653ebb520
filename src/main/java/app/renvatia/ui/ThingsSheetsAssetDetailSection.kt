/*
 * Draws the loan-plan picker inside a section card, with one row per loaded plan and a final none
 * row. Every row tap goes to assetDetailChoose with the plan id, or with null for none, and shares
 * the caller's pickingLoan and error state. Checkmarks come from the asset's current loan fields.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

private class ThingsSheetsAssetDetailSection(
  private val scope: CoroutineScope,
  private val onChanged: () -> Unit,
  private val ctx: Context,
  private val asset: ThingsApi.Asset,
  private val plans: MutableState<List<ThingsApi.LoanPlan>?>,
  private val pickingLoan: MutableState<Boolean>,
  private val error: MutableState<String?>,
) : @Composable ColumnScope.() -> Unit {

  @Composable
  override fun invoke(`$this$SectionCard`: ColumnScope) {
    // While plans is null, no plan rows appear, but the none row below still does.
    plans.value?.forEach { p ->
        val sub = listOf(p.creditor, p.status.takeIf { it == "closed" }?.let { stringResource(R.string.things_loanClosed, "").trim() })
          .filterNotNull()
          .joinToString(" · ")
        // p is a remember key, so each row keeps a callback bound to its own plan id.
        val onClick = remember(scope, onChanged, ctx, asset, p) { { assetDetailChoose(pickingLoan, ctx, asset, scope, onChanged, error, then = p.id) } }
        // The subtitle joins the creditor with the closed label, formatted with an empty argument
        // and trimmed. If both parts are missing, the empty join becomes a null subtitle.
        ListRow(title = p.name, subtitle = sub.takeIf { s -> !s.isBlank() }, onClick = onClick, trailing = {
            val chosen = (asset.loan?.debtId) == p.id
            Row(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.CenterVertically) {
              Text(text = p.monthly.baht(), style = Txt.mono, color = C.ink)
              // The checkmark shows only when the asset's loan debtId equals this plan's id.
              if (chosen) Text("✓", style = Txt.sm, color = C.blueText)
            }
          })
      }
    // The none label is read outside the remember so that it follows the current locale.
    val none = stringResource(R.string.things_loanNone)
    val onClick = remember(scope, onChanged, ctx, asset) { { assetDetailChoose(pickingLoan, ctx, asset, scope, onChanged, error, then = null) } }
    // The none row is checked only when the asset has no loan and loanNone is set. If neither
    // holds, no row shows a checkmark.
    ListRow(title = none, onClick = onClick, trailing = {
        val chosen = asset.loan == null && asset.loanNone
        if (chosen) Text("✓", style = Txt.sm, color = C.blueText)
      })
  }
}
