/*
 * Renders an asset's linked purchases and then its suggested purchases as list rows inside a
 * column. Each linked row hands its action to AssetPurchaseRowContent, and each suggestion row
 * hands its action to AccessoryLinkButton. Both pass along the same scope, onChanged callback,
 * context and shared state holder. Accessory ids are shown as names through a lookup that is
 * remembered per asset.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.AssetSectionContent(
    asset: ThingsApi.Asset,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    context: Context,
    state: MutableState<String?>
) {
  // Resolves an accessory id to its name, falling back to the asset's own name.
  val accessoryName = remember(asset) {
    { id: String? -> id?.let { key -> asset.accessories.find { it.id == key }?.name } ?: asset.name }
  }
  // For each purchase, the title joins note and store with " · ". If both are null, the joined
  // text is blank, so the category is used, or "—" when that is null too. The meta line lists the
  // date, the target accessory and the auto-link marker, dropping any that are null.
  asset.purchases.forEach { purchase ->
    ListRow(
        title = listOfNotNull(purchase.expense.note, purchase.expense.store)
            .joinToString(" · ")
            .ifBlank { purchase.expense.category ?: "—" },
        meta = listOfNotNull(
            purchase.expense.spentOn,
            purchase.accessoryId?.let { "→ ${accessoryName(it)}" },
            if (purchase.auto) stringResource(R.string.things_autoLinked) else null
        ).joinToString(" · "),
        action = {
          AssetPurchaseRowContent(
              purchase = purchase,
              asset = asset,
              scope = scope,
              onChanged = onChanged,
              context = context,
              state = state
          )
        }
    )
  }
  // The header appears only when there is at least one suggestion, so an empty list leaves no
  // stray label.
  if (asset.suggestions.isNotEmpty()) {
    Text(
        text = stringResource(R.string.mobile_thLooksLike),
        style = Txt.xs,
        color = C.muted,
        modifier = Modifier.padding(horizontal = S.md, vertical = S.xs)
    )
  }
  // A suggestion with no accessoryId shows the asset's own name before the arrow.
  asset.suggestions.forEach { purchase ->
    ListRow(
        title = "${accessoryName(purchase.accessoryId)} ← ${
          listOfNotNull(purchase.expense.note, purchase.expense.store)
              .joinToString(" · ")
              .ifBlank { purchase.expense.category ?: "—" }
        }",
        meta = purchase.expense.spentOn + " · " + baht(purchase.expense.amount),
        action = { AccessoryLinkButton(scope, onChanged, context, asset, purchase, state) }
    )
  }
}
