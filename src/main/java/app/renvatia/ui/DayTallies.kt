/*
 * Renders one clickable label per tally of a day inside a flow row, choosing an icon and localized
 * sentence by tally kind and passing that kind back through onTally when tapped.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.DayTallies(
    day: HomeApi.Day,
    onTally: (kind: String) -> Unit
) {
    // Labels follow the order of day.tallies; an empty list renders nothing.
    for (t in day.tallies) {
        // Formats an amount as whole baht, "฿0" when missing or not a number
        val baht = remember { { a: String? -> "฿" + (a?.toDoubleOrNull()?.let { "%,.0f".format(it) } ?: "0") } }
        // Unrecognized kinds fall through to the music icon and sentence; gym and gps show the raw
        // amount string, while expense and debt format it through baht.
        val data = when (t.kind) {
            "expense" -> Mono.expense to stringResource(R.string.life_spent, baht(t.amount), "${t.count}")
            "gym"     -> Mono.gym to stringResource(R.string.life_gymDone, "${t.count}", t.amount ?: "0")
            "debt"    -> Mono.bill to stringResource(R.string.life_billsPaid, "${t.count}", baht(t.amount))
            "gps"     -> Mono.place to stringResource(R.string.life_travelled, t.amount ?: "0")
            "files"   -> Mono.files to stringResource(R.string.life_filesAdded, "${t.count}")
            "checklist" -> Mono.checklist to stringResource(R.string.life_checked, "${t.count}")
            else      -> Mono.music to stringResource(R.string.life_musicAdded, "${t.count}")
        }
        MonoText(
            data.first,
            data.second,
            Modifier.clickable { onTally(t.kind) },
            fontWeight = FontWeight.Medium
        )
    }
}
