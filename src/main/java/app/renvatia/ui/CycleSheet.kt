/*
 * The Cycle tool's sheet: Today (cycle day and forecast), History (periods) and contraception
 * (LARC devices) pages on CycleApi's state, the day log (flow, pain, symptoms, mood, note) and the
 * device editor.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CycleApi
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.KeyValue
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Symptom values as stored, with their labels. */
internal val SYMPTOM_KEYS = listOf(
    "cramps" to R.string.cycle_symCramps, "headache" to R.string.cycle_symHeadache, "bloating" to R.string.cycle_symBloating,
    "acne" to R.string.cycle_symAcne, "tired" to R.string.cycle_symTired,
)

/** Device kinds as stored, with their labels. */
internal val LARC_KINDS = listOf(
    "implant" to R.string.cycle_larcImplant, "iud" to R.string.cycle_larcIud, "injection" to R.string.cycle_larcInjection,
)

/** An ISO date, or null when blank or unparsable. */
internal fun day(s: String?): LocalDate? = s?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

/** A date for a row: "12 Mar", or "…" when there is none. */
internal fun plannerDate(s: String?): String =
    day(s)?.format(java.time.format.DateTimeFormatter.ofPattern("d MMM")) ?: "…"

/**
 * Loads CycleApi's state for todayDate and shows the chosen page. While logDay holds a date, a
 * day-log sheet opens over it, and closing that sheet bumps reload so the state is fetched again.
 */
@Composable
fun CycleSheet(todayDate: LocalDate, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val page = remember { mutableStateOf(CyclePage.Today) }
    val error = remember { mutableStateOf<String?>(null) }
    val state = remember { mutableStateOf<CycleApi.State?>(null) }
    val logDay = remember { mutableStateOf<LocalDate?>(null) }
    // A counter whose every increment reruns the load below.
    val reload = remember { mutableIntStateOf(0) }
    LaunchedEffect(reload.intValue) {
        // Success clears any earlier error. A failure keeps the last loaded state, so the pages
        // stay while the message shows. Cancellation is rethrown.
        try { state.value = CycleApi.state(ctx, todayDate); error.value = null }
        catch (e: CancellationException) { throw e }
        catch (e: Throwable) { error.value = e.message }
    }
    val labels = listOf(stringResource(R.string.mobile_calToday), stringResource(R.string.cycle_history), stringResource(R.string.cycle_pill))
    ToolSheet(stringResource(R.string.mobile_cycTab), null, onDismiss) {
        CycleSheetContent(labels, page, todayDate, error, state, logDay, reload)()
    }
    // The day's entry is matched by the date's ISO text, and it is null when that day was never
    // logged. DayLogSheet uses the same onDone for save and dismiss, so either one reloads.
    logDay.value?.let { d ->
        DayLogSheet(d, state.value?.days?.firstOrNull { it.date == d.toString() }) { logDay.value = null; reload.intValue++ }
    }
}

@Composable
internal fun CycleToday(s: CycleApi.State, today: LocalDate, onLog: (LocalDate) -> Unit) {
    // The last entry of periods is taken as the current one; with none, the cycle-day line is left
    // out.
    val last = s.periods.lastOrNull()
    SectionCard {
        // The start day counts as day 1, so a period that began three days before today shows day
        // 4.
        if (last != null) Text(stringResource(R.string.cycle_dayOf, (ChronoUnit.DAYS.between(day(last.start), today) + 1).toString()),
            color = C.ink, style = Txt.h3)
        KeyValue(stringResource(R.string.mobile_cycForecast), plannerDate(s.nextPeriod))
        KeyValue(stringResource(R.string.mobile_cycOvulation), plannerDate(s.ovulation))
        // The fertile window's two ends; a missing or unparsable end shows "…".
        KeyValue(stringResource(R.string.mobile_cycFertile), plannerDate(s.fertileFrom) + " – " + plannerDate(s.fertileTo))
    }
    PrimaryButton(stringResource(R.string.cycle_logDay), { onLog(today) })
}

@Composable
internal fun CycleHistory(s: CycleApi.State, onLog: (LocalDate) -> Unit) {
    // Days are indexed by their date text so each period's rows can look up that day's log.
    val body = CycleHistoryLambda(s.periods, onLog, s.days.associateBy { it.date })
    SectionCard(title = stringResource(R.string.cycle_history)) { with(body) { invoke() } }
}

@Composable
internal fun CyclePill(s: CycleApi.State, today: LocalDate, onChanged: () -> Unit) {
    // The device being edited; adding marks a new one. LarcSheet gets null for a new device.
    val edit = remember { mutableStateOf<CycleApi.Larc?>(null) }
    val adding = remember { mutableStateOf(false) }
    SectionCard { CyclePillContent(s, today, edit)() }
    PrimaryButton(stringResource(R.string.cycle_larcAdd), { adding.value = true })
    // Closing the editor, after a save, delete or dismiss, resets both flags and calls onChanged.
    if (adding.value || edit.value != null) LarcSheet(edit.value) { edit.value = null; adding.value = false; onChanged() }
}

@Composable
private fun DayLogSheet(date: LocalDate, old: CycleApi.Day?, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each field starts from the day's earlier log, or from 0 or blank when there is none.
    val flow = remember { mutableIntStateOf(old?.flow ?: 0) }
    val pain = remember { mutableFloatStateOf((old?.painLevel ?: 0).toFloat()) }
    val symptoms = remember { mutableStateOf(old?.symptoms?.toSet() ?: emptySet()) }
    val mood = remember { mutableStateOf(old?.mood ?: "") }
    val note = remember { mutableStateOf(old?.note ?: "") }
    val error = remember { mutableStateOf<String?>(null) }
    ToolSheet(stringResource(R.string.cycle_logDay), date.toString(), onDone) {
        error.value?.let { app.renvatia.ui.kit.Banner(it, app.renvatia.ui.kit.BannerTone.Danger) }
        Text(stringResource(R.string.cycle_flow), color = C.muted, style = Txt.sm)
        Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
            // Flow runs from 0 to 3. Level 0 shows a dash and each higher level that many dots,
            // for example 2 shows "●●".
            for (f in 0..3) Chip(if (f == 0) "–" else "●".repeat(f), flow.intValue == f) { flow.intValue = f }
        }
        Text(stringResource(R.string.cycle_pain) + " " + pain.floatValue.toInt(), color = C.muted, style = Txt.sm)
        // Nine steps over 0..10 give eleven stops, so pain is always a whole number from 0 to 10.
        Slider(pain.floatValue, { pain.floatValue = it }, valueRange = 0f..10f, steps = 9)
        Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) { DaySymptomChips(symptoms)() }
        Field(mood.value, { mood.value = it }, stringResource(R.string.cycle_mood))
        Field(note.value, { note.value = it }, stringResource(R.string.mobile_cycNote))
        PrimaryButton(stringResource(R.string.common_save), {
            // The symptom set is turned into a list in a fresh state for saveDayLog. The save runs
            // in this sheet's scope.
            scope.launch { saveDayLog(ctx, date, flow, pain, mutableStateOf(symptoms.value.toList()), mood, note, onDone, error) }
        })
    }
}

@Composable
private fun LarcSheet(larc: CycleApi.Larc?, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // A new device starts as the first kind, with today's date from the device clock as its start
    // date and no expiry.
    val kind = remember { mutableStateOf(larc?.kind ?: LARC_KINDS[0].first) }
    val started = remember { mutableStateOf(larc?.started ?: LocalDate.now().toString()) }
    val expires = remember { mutableStateOf(larc?.expires ?: "") }
    val note = remember { mutableStateOf(larc?.note ?: "") }
    val error = remember { mutableStateOf<String?>(null) }
    ToolSheet(stringResource(R.string.cycle_pill), null, onDone) {
        error.value?.let { app.renvatia.ui.kit.Banner(it, app.renvatia.ui.kit.BannerTone.Danger) }
        Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
            for ((k, l) in LARC_KINDS) Chip(stringResource(l), kind.value == k) { kind.value = k }
        }
        DateField(started.value, { started.value = it }, stringResource(R.string.cycle_started))
        DateField(expires.value, { expires.value = it }, stringResource(R.string.cycle_expires))
        Field(note.value, { note.value = it }, stringResource(R.string.mobile_cycNote))
        PrimaryButton(stringResource(R.string.common_save), { scope.launch { saveLarc(ctx, larc, kind, started, expires, note, onDone, error) } })
        // Only a device that already exists can be deleted.
        if (larc != null) DangerButton(stringResource(R.string.common_delete), { scope.launch { deleteLarc(ctx, larc, onDone, error) } })
    }
}
