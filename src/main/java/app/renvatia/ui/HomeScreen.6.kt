package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.SectionCard

@Composable
fun DayCard(day: HomeApi.Day, onOpen: (HomeApi.Entry) -> Unit, onOpenDay: () -> Unit = {}) {
    SectionCard(Modifier.fillMaxWidth().padding(bottom = S.sm)) {
        Column(Modifier.padding(S.md)) {
            // Date — tapping opens the day.
            Text(prettyDate(day.date), style = Txt.label, color = C.blueText,
                modifier = Modifier.clickable { onOpenDay() })

            for (e in day.entries) {
                // Entries with media open via onOpen; expense/checklist/daynote/debt entries
                // open the day instead.
                val hasMedia = e.thumbUrl != null || e.songUrl != null
                val openDay = e.kind in setOf("expense", "checklist", "daynote", "debt")
                Row(Modifier.fillMaxWidth().padding(top = S.sm)
                    .then(when {
                        // Media wins over kind, so an expense entry with a thumbnail or song calls
                        // onOpen rather than onOpenDay. Entries with neither media nor a listed
                        // kind get no click handler.
                        hasMedia -> Modifier.clickable { onOpen(e) }
                        openDay -> Modifier.clickable { onOpenDay() }
                        else -> Modifier
                    }),
                    verticalAlignment = Alignment.CenterVertically) {
                    e.thumbUrl?.let { Thumb(it, Modifier.size(48.dp)); Spacer(Modifier.width(S.sm)) }
                    Column(Modifier.weight(1f)) {
                        // Falls back from title to body to the kind label, so the line is never
                        // blank.
                        Text(e.title ?: e.body ?: kindLabel(e.kind), style = Txt.sm, color = C.ink,
                            maxLines = 2, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.SemiBold)
                        val tag = buildList {
                            // The shared kind, when present, is shown instead of the entry's own
                            // kind.
                            add(kindLabel(e.sharedKind ?: e.kind))
                            e.sharedBy?.let { add(stringResource(R.string.shares_sharedBy, it)) }
                            if (e.isPublic) add("public")
                        }.joinToString(" · ")
                        Text(tag, style = Txt.xs, color = C.muted)
                    }
                }
            }

            if (day.tallies.isNotEmpty()) {
                Spacer(Modifier.height(S.sm))
                Row(horizontalArrangement = Arrangement.spacedBy(S.xs),
                    verticalAlignment = Alignment.Top) {
                    for (t in day.tallies) {
                        val label = when (t.kind) {
                            "expense"  -> stringResource(R.string.life_spent, "฿${t.amount ?: "0"}", t.count.toString())
                            "checklist"-> stringResource(R.string.life_checked, t.count.toString())
                            else       -> stringResource(R.string.life_musicAdded, t.count.toString())
                        }
                        // The chips only display counts, so their clicks do nothing.
                        Chip(label, selected = false, onClick = {})
                    }
                }
            }
        }
    }
}
