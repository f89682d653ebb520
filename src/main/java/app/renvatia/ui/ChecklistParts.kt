/*
 * Small members the Checklist sheet's pieces call: a habit's shown label, a row's trailing
 * details (its more menu) and the add form's save.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/** A habit's label as its row shows it, without the surrounding blanks. */
internal fun habitLabel(label: String): String = label.trim()

/** The receiver form of [habitLabel]. */
@JvmName("habitLabelOf")
internal fun String.habitLabel(): String = habitLabel(this)

/** A checklist row's trailing part: the item's more menu (move, rename, stop after, delete). */
@Composable
internal fun ChecklistRowDetails(
    index: Int,
    scope: CoroutineScope,
    ctx: Context,
    item: CalendarApi.ChecklistItem,
    todayDate: LocalDate,
    items: MutableState<List<CalendarApi.ChecklistItem>>,
    reload: MutableState<Boolean>,
    error: MutableState<String?>,
    renaming: MutableState<CalendarApi.ChecklistItem?>,
    deleting: MutableState<CalendarApi.ChecklistItem?>,
) = ChecklistItemMenu(index, items, reload, error, renaming, deleting, item, todayDate, scope, ctx)

/**
 * Adds the typed habit as of [todayDate] through [addChecklistItem]: on success the label is cleared
 * and [reload] flips (the list loads again); a failure shows in [error].
 */
internal suspend fun addChecklist(
    ctx: Context,
    todayDate: LocalDate,
    label: MutableState<String>,
    daily: MutableState<Boolean>,
    reload: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val added = mutableStateOf(0)
    addChecklistItem(ctx, todayDate, label, daily, added, error)
    if (added.value > 0) reload.value = !reload.value
}
