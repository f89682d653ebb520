/*
 * The trip plans sheet (reached from the Plans tool): the list of NativePlansContent, the form that
 * creates a trip, and the workspace of an opened trip, where places are added to it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Past once the due day is before [today], on trip from the start day through the due day (ISO dates). */
fun TripApi.Plan.tripListStatus(today: String): TripListStatus = when {
    // Dates are compared as plain strings, which for same-length ISO dates follows calendar order.
    // A plan whose due day is earlier than today is Past whatever its start day.
    dueOn != null && dueOn < today -> TripListStatus.Past
    // OnTrip needs a start day on or before today and either no due day or one not yet passed. A
    // plan with a start but no due day stays OnTrip from that day on. A plan with no start day is
    // Upcoming unless its due day has passed.
    startsOn != null && startsOn <= today && (dueOn == null || today <= dueOn) -> TripListStatus.OnTrip
    else -> TripListStatus.Upcoming
}

/** An ISO date in the device's medium style; a missing or unreadable date shows as "…". */
fun listDate(ctx: Context, date: String?): String =
    runCatching { LocalDate.parse(date).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(ctx.resources.configuration.locales[0])) }
        .getOrDefault("\u2026")

/**
 * A plain icon button drawn in the ink colour; pass a null description only when the icon is
 * decorative.
 */
@Composable
fun TripIcon(vector: ImageVector, contentDescription: String?, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(vector, contentDescription = contentDescription, tint = C.ink) }
}

/**
 * Holds all of the sheet's state here and hands the holders themselves to NativePlansContent, so
 * the list, the create form and the workspace below all read and change the same values.
 */
@Composable
fun NativePlans(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val failed = remember { mutableStateOf(false) }
    val creating = remember { mutableStateOf(false) }
    // Every increment of this counter reruns the load effect below, which is how a save asks for a
    // fresh list.
    val serial = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(true) }
    val rows = remember { mutableStateOf<List<TripApi.Plan>>(emptyList()) }
    val openId = remember { mutableStateOf<String?>(null) }
    // Keyed on the counter, so a new increment cancels a load still running and starts another.
    LaunchedEffect(serial.intValue) {
        loading.value = true
        // The failed flag is cleared only on success; on failure the rows from the previous load
        // stay on screen.
        try { rows.value = TripApi.plans(ctx); failed.value = false }
        catch (e: Exception) { if (e is CancellationException) throw e; failed.value = true }
        // Reached after success or an ordinary failure. A cancelled load rethrows and skips it,
        // but the restarted effect sets loading again.
        loading.value = false
    }
    ToolSheet(stringResource(R.string.gps_uxTrips), null, onDismiss) {
        NativePlansContent(ctx, failed, creating, serial, loading, rows, openId)
    }
    // The form's fields are remembered inside this branch, so they are dropped when creating turns
    // false and start empty the next time the form opens.
    if (creating.value) {
        var title by remember { mutableStateOf("") }
        var start by remember { mutableStateOf("") }
        var end by remember { mutableStateOf("") }
        var error by remember { mutableStateOf<Int?>(null) }
        var busy by remember { mutableStateOf(false) }
        // Dismissing only clears creating; nothing typed is sent.
        ToolSheet(stringResource(R.string.plans_add), null, { creating.value = false }) {
            // The error holds a string resource id, not text.
            error?.let { Banner(stringResource(it), BannerTone.Danger) }
            Field(title, { title = it }, stringResource(R.string.mobile_thTitle))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                DateField(start, { start = it }, stringResource(R.string.mobile_thStarts), Modifier.weight(1f))
                DateField(end, { end = it }, stringResource(R.string.mobile_thDue), Modifier.weight(1f))
            }
            PrimaryButton(stringResource(R.string.common_save), {
                // An end before the start is refused only when both dates are filled in, and the
                // check compares the two strings as text.
                if (start.isNotEmpty() && end.isNotEmpty() && end < start) error = R.string.plans_invalidRange
                else {
                    // Busy disables Save until the request ends, so a second tap cannot send a
                    // duplicate trip.
                    busy = true
                    scope.launch {
                        try {
                            // Empty dates are sent as null. The new id is stored before the
                            // reload, so the workspace below opens the trip as soon as the
                            // reloaded rows contain it.
                            openId.value = TripApi.create(ctx, title.trim(), start.ifEmpty { null }, end.ifEmpty { null }).id
                            creating.value = false
                            serial.intValue++
                        } catch (e: Exception) { if (e is CancellationException) throw e; error = R.string.plans_saveError }
                        // Cleared after success or failure; after a failure the form stays open
                        // with its fields and the save error shown.
                        busy = false
                    }
                }
            }, enabled = title.isNotBlank() && !busy, pending = busy)
        }
    }
    // The opened trip is taken from the loaded rows, so a trip just created opens once the list has it.
    rows.value.firstOrNull { it.id == openId.value }?.let { NativePlansWorkspaceContent(it, openId, serial) }
}

/** The workspace of one trip: its dates, its places in order, a field that adds a visit or a stay, and its money. */
@Composable
fun NativeTripWorkspace(plan: TripApi.Plan, onClose: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on the plan id: another trip gets a fresh state, while the same trip keeps its state
    // even when a new plan object arrives.
    val state = remember(plan.id) { NativeTripState(ctx, scope, plan) }
    var name by remember { mutableStateOf("") }
    var money by remember { mutableStateOf<TripFinanceRequest?>(null) }
    // Refreshes once per trip id.
    LaunchedEffect(plan.id) { state.refresh() }
    // Uses the plan held in state, which add-stop updates, so the sheet's dates follow the latest
    // server reply. A missing date shows as "…".
    val subtitle = listDate(ctx, state.plan.startsOn) + " \u2014 " + listDate(ctx, state.plan.dueOn)
    ToolSheet(state.plan.title, subtitle, onClose) {
        if (state.failed) Banner(stringResource(R.string.plans_saveError), BannerTone.Danger)
        // Any kind other than "stay" is shown as a visit.
        state.places.forEach { p ->
            ListRow(p.name, subtitle = stringResource(if (p.kind == "stay") R.string.plans_stay else R.string.plans_visit),
                icon = { Icon(if (p.kind == "stay") Ink.stay else Ink.place, contentDescription = null) })
            HorizontalDivider(color = C.border)
        }
        Field(name, { name = it }, stringResource(R.string.plans_places))
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            // The two buttons share one handler and differ only in the kind string they send.
            for (kind in listOf("visit", "stay")) Box(Modifier.weight(1f)) {
                SecondaryButton(stringResource(if (kind == "stay") R.string.plans_stay else R.string.plans_visit), {
                    scope.launch {
                        // addStop returns the updated plan, which replaces the one in state. The
                        // name is cleared only on success, so a failed add keeps the text for a
                        // retry.
                        try { state.plan = TripApi.addStop(ctx, state.plan, name.trim(), kind); name = ""; state.failed = false }
                        catch (e: Exception) { if (e is CancellationException) throw e; state.failed = true }
                    }
                }, enabled = name.isNotBlank())
            }
        }
        // The trip's money: a new expense or bill is captured with the trip as its context.
        TripMoneyPanel(state) { kind, id ->
            money = TripFinanceRequest(kind, TripApi.MoneyContext(state.initial.id, null), "", today(ctx).toString(), id)
        }
    }
    // The money form is opened by the panel callback with this trip as its context and today's
    // date. Dismissing it only closes it, while saving also refreshes the trip state.
    money?.let { TripFinanceForm(it, { money = null }, { money = null; state.refresh() }) }
}
