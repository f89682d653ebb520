/*
 * Lists an asset's accessories as rows with the cost trailing, or a muted placeholder when there
 * are none.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/**
 * The accessories section body — accessory rows (or an empty note).
 */
@Composable
private fun ColumnScope.AccessorySection(asset: ThingsApi.Asset) {
    // The subtitle joins the purchase date and description; when both are null the joined text is
    // blank, so no subtitle is shown.
    asset.accessories.forEach { acc ->
        ListRow(acc.name, subtitle = listOfNotNull(acc.boughtOn, acc.description).joinToString(" · ").ifBlank { null }, trailing = { Text(baht(acc.cost), style = Txt.mono, color = C.ink) })
    }
    // The loop above draws nothing for an empty list, so this note is then the only content.
    if (asset.accessories.isEmpty()) Text(stringResource(R.string.common_nothingYet), style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md))
}
