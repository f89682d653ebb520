/*
 * Renders the category manager: an error banner, one row per category, and a button that sets
 * adding. The row whose id equals editing becomes an inline editor. Its fields are bound to the
 * shared name and icon states, and its save button launches categoryUpdateAction. Other rows show
 * the badge and name, with buttons to start editing or to put the category in removing.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.RectangleShape

import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.CategoryManagerContent(
    error: MutableState<String?>,
    cats: MutableState<List<CalendarApi.Category>>,
    scope: CoroutineScope,
    ctx: Context,
    onChanged: () -> Unit,
    editing: MutableState<String?>,
    icon: MutableState<String>,
    name: MutableState<String>,
    removing: MutableState<CalendarApi.Category?>,
    adding: MutableState<Boolean>,
) {
    // The banner shows only while error is non-null, for example after a failed update.
    error.value?.let { Banner(text = it, tone = BannerTone.Danger) }
    cats.value.forEach { c ->
        Row(
            Modifier
                .fillMaxWidth()
                .background(C.surface, RectangleShape)
                .border(1.dp, C.border, RectangleShape)
                .padding(S.sm),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only one row edits at a time because editing holds a single id. name and icon are
            // shared by all rows, so opening another row overwrites them.
            if (editing.value == c.id) {
                // Icon input is capped at 4 characters, so a 6-character paste keeps only its
                // first 4. Names are capped at 80 on the next line.
                OutlinedTextField(icon.value, { v -> icon.value = v.take(4) }, modifier = Modifier.width(64.dp), textStyle = Txt.body, singleLine = true, colors = fieldColors())
                OutlinedTextField(name.value, { v -> name.value = v.take(80) }, modifier = Modifier.weight(1f), textStyle = Txt.body, singleLine = true, colors = fieldColors())
                // Save stays disabled while the name is blank, so the trimmed name sent is never
                // empty.
                TextButton(
                    onClick = {
                        scope.launch {
                            categoryUpdateAction(ctx, c, name, icon, onChanged, cats, editing, error)
                        }
                    },
                    enabled = name.value.isNotBlank(),
                ) { Text(stringResource(R.string.common_save)) }
            } else {
                CatBadge(c, 32.dp)
                Text(c.name, Modifier.weight(1f), color = C.ink, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Txt.body)
                // Starting an edit copies the category's saved name and icon into the shared
                // fields, so the editor opens with current values.
                TextButton(onClick = { editing.value = c.id; name.value = c.name; icon.value = c.icon.orEmpty() }) { Text(stringResource(R.string.common_edit)) }
                // This only records which category to remove; nothing here deletes it.
                TextButton(onClick = { removing.value = c }) { Text(stringResource(R.string.common_delete)) }
            }
        }
    }
    // Tapping only sets adding to true; nothing in this code resets it.
    SecondaryButton(
        text = "+ " + stringResource(R.string.mobile_calCatNew),
        onClick = { adding.value = true },
        modifier = Modifier.fillMaxWidth(),
    )
}
