/*
 * The Gym tool's sheet: the workout under way (finish or discard), routines (start one, edit),
 * the week's plan (a routine per day, moved a day back or on), history, this week's count and the
 * effort-scale setting, all on GymApi.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.GymApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A routine's colour ("#rrggbb"), or null when it has none. */
internal fun gymColor(s: String?): Color? =
    s?.removePrefix("#")?.takeIf { it.length == 6 }?.toLongOrNull(16)?.let { Color(0xFF000000 or it) }

/**
 * All sheet state lives here. reload is the single trigger for refetching, and every action below
 * either bumps it through bump or calls a helper that receives reload or bump.
 */
@Composable
fun GymSheet(todayDate: LocalDate, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val routines = remember { mutableStateOf<List<GymApi.Routine>>(emptyList()) }
    val plan = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val all = remember { mutableStateOf<List<GymApi.Workout>>(emptyList()) }
    val hist = remember { mutableStateOf<List<GymApi.Workout>>(emptyList()) }
    val next = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(true) }
    val effort = remember { mutableStateOf<String?>(null) }
    val editing = remember { mutableStateOf<GymApi.Routine?>(null) }
    val adding = remember { mutableStateOf(false) }
    val choosing = remember { mutableStateOf<LocalDate?>(null) }
    val asking = remember { mutableStateOf(false) }
    val settings = remember { mutableStateOf(false) }
    // Routines, plan, workouts and effort scale are fetched in that order. The first failure skips
    // the rest, leaving their earlier values in place, and sets error. History is loaded after the
    // try, so it is fetched even when those calls fail.
    LaunchedEffect(reload.intValue) {
        try {
            routines.value = GymApi.routines(ctx); plan.value = GymApi.plan(ctx); all.value = GymApi.workouts(ctx)
            effort.value = GymApi.effortScale(ctx)
        } catch (e: CancellationException) { throw e } catch (e: Throwable) { error.value = e.message }
        gymHistoryLoad(ctx, null, emptyList(), hist, next, loading)
    }
    val bump: () -> Unit = { reload.intValue++ }
    // This is Monday of the current week as an ISO yyyy-MM-dd string: a Monday maps to itself, and
    // a Sunday maps to the Monday six days before.
    val monday = todayDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString()
    // it.date >= monday is a string comparison. It counts this week's workouts only when w.date
    // uses the same yyyy-MM-dd form, whose text order matches date order. Both counts cover only
    // the history entries loaded into hist.
    val stats = stringResource(R.string.gym_stats, hist.value.count { it.date >= monday }.toString(), hist.value.size.toString())
    ToolSheet(stringResource(R.string.gym_title), stats, onDismiss) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        // Only the first unfinished workout gets the finish and discard card.
        all.value.firstOrNull { !it.finished }?.let { w ->
            SectionCard(title = w.name) {
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    PrimaryButton(stringResource(R.string.gym_finish), { scope.launch { finishWorkoutFromSheet(ctx, w.id, bump, error) } })
                    SecondaryButton(stringResource(R.string.mobile_gymDiscard), { asking.value = true })
                }
            }
            // The discard dialog sits inside this block, so it can only show while an unfinished
            // workout exists.
            if (asking.value) AlertDialog({ asking.value = false },
                confirmButton = { WorkoutRowConfirmButton(scope, ctx, w, bump, asking) },
                text = { Text(stringResource(R.string.mobile_gymDeleteWorkoutAsk)) })
        }
        SectionCard(title = stringResource(R.string.gym_routines)) {
            // The display uses ×, but the editor writes items with a plain x because its parser
            // matches only x.
            for (r in routines.value) ListRow(r.name, subtitle = r.items.joinToString(", ") { "${it.exercise} ${it.sets}×${it.reps}" },
                trailing = { TextButton({ scope.launch {
                    // The new workout is dated today, and bump reloads the workouts after the
                    // start call returns.
                    try { GymApi.start(ctx, r, todayDate.toString()); bump() } catch (e: CancellationException) { throw e } catch (e: Throwable) { error.value = e.message }
                } }) { Text(stringResource(R.string.mobile_gymStart)) } },
                onClick = { editing.value = r })
        }
        SecondaryButton(stringResource(R.string.common_add), { adding.value = true })
        SectionCard(title = stringResource(R.string.gym_plan)) {
            // This covers seven days counting from today, not from Monday; plan is keyed by each
            // day's ISO date string.
            for (i in 0L..6L) {
                val d = todayDate.plusDays(i)
                val rid = plan.value[d.toString()]
                // A day with no plan entry, or whose routine id matches no loaded routine, shows
                // the rest label. The move arrows still appear whenever the day has a routine id.
                ListRow(plannerDate(d.toString()), subtitle = routines.value.firstOrNull { it.id == rid }?.name ?: stringResource(R.string.mobile_gymRest),
                    trailing = { if (rid != null) Row {
                        IconButton({ scope.launch { moveDayAndReload(ctx, d, rid, true, reload, error) } }) { Icon(Icons.Default.KeyboardArrowUp, null) }
                        IconButton({ scope.launch { moveDayAndReload(ctx, d, rid, false, reload, error) } }) { Icon(Icons.Default.KeyboardArrowDown, null) }
                    } },
                    onClick = { choosing.value = d })
            }
        }
        SectionCard(title = stringResource(R.string.gym_history)) {
            for (w in hist.value) ListRow(w.name, subtitle = w.date)
        }
        SecondaryButton(stringResource(R.string.mobile_gymSettings), { settings.value = true })
    }
    // Choosing closes the dialog first. bump runs whether setPlan succeeded or not, so the plan is
    // refetched either way.
    choosing.value?.let { d ->
        AlertDialog({ choosing.value = null }, confirmButton = {}, text = {
            RoutineChoice(routines.value, null, { id, _ ->
                choosing.value = null
                scope.launch { runCatching { GymApi.setPlan(ctx, d.toString(), id) }.onFailure { error.value = it.message }; bump() }
            }, null)
        })
    }
    if (settings.value) AlertDialog({ settings.value = false },
        confirmButton = { TextButton({ settings.value = false }) { Text(stringResource(R.string.common_done)) } },
        text = { GymSettingsDialogContent(scope, ctx, effort) })
    // editing null with adding true means a new routine. onDone clears both flags and reloads,
    // which removes the editor from composition.
    if (adding.value || editing.value != null) RoutineEditor(editing.value) { adding.value = false; editing.value = null; bump() }
}

/** A routine's name and exercises, one a line as "name sets x reps". */
@Composable
private fun RoutineEditor(existing: GymApi.Routine?, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember has no key, so the fields are filled from existing only once. The editor leaves
    // composition when closed, so the next open starts from the routine again.
    val name = remember { mutableStateOf(existing?.name ?: "") }
    // Items are written as exercise setsxreps lines, the same form the parser below reads back.
    val lines = remember { mutableStateOf(existing?.items?.joinToString("\n") { "${it.exercise} ${it.sets}x${it.reps}" } ?: "") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    ToolSheet(stringResource(R.string.gym_routines), null, onDone) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        Field(name.value, { name.value = it }, stringResource(R.string.mobile_gymRoutineName))
        Field(lines.value, { lines.value = it }, stringResource(R.string.gym_exercises), maxLines = 4)
        PrimaryButton(stringResource(R.string.common_save), {
            // busy is set before parsing, so the enabled check blocks a second tap while the save
            // runs.
            busy.value = true
            val items = lines.value.lines().filter { it.isNotBlank() }.map { l ->
                val m = Regex("""^(.*?)\s+(\d+)\s*x\s*(\d+)$""").find(l.trim())
                // A line that does not match is kept whole as an exercise with 0 sets and 0 reps.
                if (m == null) GymApi.RoutineItem(l.trim(), 0, 0)
                else GymApi.RoutineItem(m.groupValues[1], m.groupValues[2].toInt(), m.groupValues[3].toInt())
            }
            // Colour and rule are carried over from the existing routine, or left empty for a new
            // one, and wrapped in fresh states for routineEditorSave.
            scope.launch { routineEditorSave(ctx, existing, name, mutableStateOf(existing?.color ?: ""), mutableStateOf(items),
                mutableStateOf(existing?.rule ?: ""), onDone, error, busy) }
        }, enabled = name.value.isNotBlank() && !busy.value)
        // Delete is offered only when editing an existing routine.
        if (existing != null) DangerButton(stringResource(R.string.common_delete), { scope.launch { RoutineDeleteJob(ctx, existing, onDone, error).run() } })
    }
}
