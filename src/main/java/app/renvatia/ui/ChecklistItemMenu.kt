/*
 * Draws a round overflow button for one checklist row that opens a dropdown of actions on that
 * item. The menu keeps only its own open flag; everything else is state handed in by the caller.
 * Moves and stop-after go through checklistMove and checklistAct, which share the reload and error
 * states. Rename and delete do not act directly: they only store the item in renaming or deleting.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

// The more menu: move up / move down / rename / stop after today (daily items only) / delete.
@Composable
internal fun ChecklistItemMenu(
    index: Int,
    items: MutableState<List<CalendarApi.ChecklistItem>>,
    reload: MutableState<Boolean>,
    error: MutableState<String?>,
    renaming: MutableState<CalendarApi.ChecklistItem?>,
    deleting: MutableState<CalendarApi.ChecklistItem?>,
    item: CalendarApi.ChecklistItem,
    today: LocalDate,
    scope: CoroutineScope,
    ctx: Context,
) {
    Box {
        // Each row remembers its own open flag, so opening one row's menu leaves the others
        // closed.
        val open = remember { mutableStateOf(false) }
        Box(Modifier.size(36.dp).clip(CircleShape).clickable { open.value = true }, contentAlignment = Alignment.Center) {
            Icon(Ink.more, stringResource(R.string.common_edit), Modifier.size(18.dp), tint = C.iconTone)
        }
        DropdownMenu(open.value, onDismissRequest = { open.value = false }, modifier = Modifier.background(C.surface, RectangleShape)) {
            // Move up is disabled at index 0 and move down at lastIndex, so a delta of -1 or 1
            // never points outside the list; with three items, index 2 allows only up.
            ChecklistMenuItem(open, stringResource(R.string.checklist_moveUp), enabled = index > 0) { checklistMove(items, ctx, scope, reload, error, index, -1) }
            ChecklistMenuItem(
                open,
                stringResource(R.string.checklist_moveDown),
                enabled = index < items.value.lastIndex,
            ) { checklistMove(items, ctx, scope, reload, error, index, 1) }
            ChecklistMenuItem(open, stringResource(R.string.mobile_calRename)) { renaming.value = item }
            // The entry appears only when repeatKind is exactly "daily", and it passes today's
            // date to checklistStopAfter.
            if (item.repeatKind == "daily") ChecklistMenuItem(open, stringResource(R.string.checklist_stopAfter)) { checklistAct(scope, reload, error) { checklistStopAfter(ctx, item, today) } }
            ChecklistMenuItem(open, stringResource(R.string.common_delete), color = C.redText) { deleting.value = item }
        }
    }
}

/**
 * The menu closes before the action runs. A disabled entry is drawn in C.muted instead of its
 * color, and DropdownMenuItem ignores taps on it.
 */
@Composable
private fun ChecklistMenuItem(
    open: MutableState<Boolean>,
    text: String,
    color: Color = C.ink,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = DropdownMenuItem(
    text = { Text(text, color = if (enabled) color else C.muted, style = Txt.body) },
    onClick = { open.value = false; onClick() },
    enabled = enabled,
)
