/*
 * Draws one row of a lazy list of importable entries, each a Triple of key, label and optional
 * metadata. Tapping the row or its checkbox adds or removes the key in the shared picked set. The
 * row recomposes when that set changes, so the checkbox always shows the key's current membership.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

private class ImportPickerItem(
    private val items: List<Triple<String, String, String?>>,
    private val picked: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The key is the set entry and the label is the main text; the optional third value adds a
        // second line.
        val it = items[index]
        val key = it.first
        val label = it.second
        val meta = it.third
        // sel is read during composition and both handlers use it. A tap on a selected key removes
        // it: with picked {a, b} and key a, the set becomes {b}. A tap on an unselected key adds
        // it.
        val sel = key in picked.value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { picked.value = picked.value.run { if (sel) this - key else this + key } }
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = sel,
                onCheckedChange = { picked.value = picked.value.run { if (sel) this - key else this + key } },
                colors = CheckboxDefaults.colors(checkedColor = C.blue, uncheckedColor = C.border),
            )
            // weight(1f) gives the text the width left beside the checkbox, so a long label is cut
            // to one line with an ellipsis.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(label, style = Txt.body, color = C.ink, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // Without metadata, the row shows only the label.
                meta?.let { Text(it, style = Txt.xs, color = C.muted, maxLines = 1) }
            }
        }
    }
}
