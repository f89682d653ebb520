/*
 * Renders a tally as one row per line inside the caller's column. A null list and an empty list
 * show different things.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.ListRow

/** The tally's lines as rows, each with its amount in baht; a plain note when there are none. */
@Composable
private fun ColumnScope.TallySection(lines: List<HomeApi.TallyLine>?) {
    // A null amount gives a null trailing slot, so that row shows no amount; amounts are printed
    // as given, with no formatting.
    lines.orEmpty().forEach { line ->
        ListRow(
            label = line.label,
            detail = line.detail,
            trailing =
                line.amount?.let {
                    { Text("฿$it", color = C.ink, style = Txt.mono) }
                },
        )
    }
    // A null list returns here with no rows and no note.
    val total = lines ?: return
    // Only a present but empty list reaches this note.
    if (total.isEmpty()) {
        Text(
            stringResource(R.string.common_nothingYet),
            style = Txt.sm,
            color = C.muted,
            modifier = Modifier.padding(S.md),
        )
    }
}
