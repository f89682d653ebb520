/*
 * Shows the vehicle cost log and one vehicle's detail. TravelCostsScreen loads the overview from
 * VehicleApi and draws either the vehicle list with the untagged expenses or, once a vehicle is
 * opened, VehicleDetailScreen, which loads that vehicle's detail inside the same scrolling column.
 * Each screen keeps a reload counter that keys its LaunchedEffect, so bumping it refetches; the
 * save callbacks here (odometer sheet, entry sheet, new vehicle form) close their sheet or form
 * and bump it. A failed load writes its message to the screen's error state, shown as a danger
 * banner, and the next successful load clears it.
 */
package app.renvatia.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** A vehicle's odometer, readings and tagged entries; the update button opens the odometer sheet, a row the entry sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.VehicleDetailScreen(id: String, name: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keys the LaunchedEffect below; each increment cancels any fetch still running and starts a
    // new one.
    val reload = remember { mutableIntStateOf(0) }
    // True while the odometer sheet shows; it is handed to the stats card so the card can open the
    // sheet.
    val reading = remember { mutableStateOf(false) }
    // The entry being edited; a non-null value shows EntrySheet, and the entries card sets it.
    val entry = remember { mutableStateOf<VehicleApi.Entry?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val detail = remember { mutableStateOf<VehicleApi.Detail?>(null) }
    // runCatching also catches coroutine cancellation. The first onFailure rethrows it, so leaving
    // the screen or a new reload ends quietly instead of showing a banner. On any other failure,
    // detail keeps its last value, so older data stays visible under the banner.
    LaunchedEffect(reload.intValue) {
        runCatching { VehicleApi.detail(context, id) }.onFailure { if (it is CancellationException) throw it }
            .onSuccess { detail.value = it; error.value = null }.onFailure { error.value = it.message }
    }
    error.value?.let { Banner(it, BannerTone.Danger) }
    // Nothing below the banner is drawn until the first load succeeds; if the first load fails,
    // only the banner shows.
    val d = detail.value ?: return
    // The stats card also gets reload and error, so its own actions can refresh this screen or
    // report here.
    SectionCard(content = VehicleDetailStatsContent(d, d.stats, reading, scope, context, id, reload, error))
    // The entries card is left out entirely when the vehicle has no entries.
    if (d.entries.isNotEmpty()) SectionCard(content = VehicleEntriesContent(d, entry))
    // Dismissing the sheet only closes it; the data is not reloaded.
    if (reading.value) ModalBottomSheet({ reading.value = false }, containerColor = C.bg, contentColor = C.ink) {
        // Saving closes the sheet and bumps reload, so the stats refetch with the new reading.
        OdometerSheetContent(name, d.stats.odometerNow, null, id) { reading.value = false; reload.intValue++ }
    }
    // Dismiss only clears the entry, while save also bumps reload. Either way, clearing entry
    // removes the sheet.
    entry.value?.let { e -> EntrySheet(e, id, { entry.value = null }) { entry.value = null; reload.intValue++ } }
}

/** Edits an entry's odometer, litres and full tank; saving keeps it tagged to [vehicleId]. */
@Composable
private fun EntrySheet(entry: VehicleApi.Entry, vehicleId: String, onDismiss: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Held as state only because saveEntrySheetEntry takes a MutableState; nothing in this sheet
    // changes it.
    val vehicle = remember { mutableStateOf<String?>(vehicleId) }
    // Whole kilometres with half-up rounding: 12345.6 becomes "12346". A null odometer gives an
    // empty field.
    val odo = remember { mutableStateOf(entry.odometer?.let { "%.0f".format(it) } ?: "") }
    // For example, 35.5 litres shows as "35.5", and null as an empty field.
    val litres = remember { mutableStateOf(entry.litres?.toString() ?: "") }
    val full = remember { mutableStateOf(entry.full) }
    val error = remember { mutableStateOf<String?>(null) }
    // The title is the note and store joined by " · ", with nulls skipped: note "Fill-up" and no
    // store gives "Fill-up". If the result is blank, the entry's day is used.
    ToolSheet(listOfNotNull(entry.note, entry.store).joinToString(" · ").ifBlank { entry.day }, baht(entry.amount), onDismiss) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        EntrySheetEstimateText(entry)
        Field(odo.value, { odo.value = it }, stringResource(R.string.mobile_trvOdometer), mono = true)
        Field(litres.value, { litres.value = it }, stringResource(R.string.mobile_trvLitres), mono = true)
        // Tapping flips the full-tank flag.
        Chip(stringResource(R.string.mobile_trvFull), full.value) { full.value = !full.value }
        PrimaryButton(stringResource(R.string.common_save), {
            // The save runs in this sheet's scope and gets the error state that the banner above
            // reads.
            scope.launch { saveEntrySheetEntry(context, entry, vehicle, odo, litres, full, onSaved, error) }
        })
    }
}

/**
 * The vehicle cost log: the vehicles (the active one marked; a tap opens its detail, a long
 * list's switch makes one active), a form for a new vehicle, and the fuel expenses no vehicle is
 * tagged to yet, each tagged with a chip.
 */
@Composable
internal fun TravelCostsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val overview = remember { mutableStateOf<VehicleApi.Overview?>(null) }
    // The vehicle whose detail is open; null shows the list.
    val open = remember { mutableStateOf<VehicleApi.Vehicle?>(null) }
    // Toggled by the Add button to show or hide NewVehicleForm.
    val adding = remember { mutableStateOf(false) }
    LaunchedEffect(reload.intValue) {
        runCatching { VehicleApi.overview(context) }.onFailure { if (it is CancellationException) throw it }
            .onSuccess { overview.value = it; error.value = null }.onFailure { error.value = it.message }
    }
    // Back first closes an open vehicle, and only leaves the screen when none is open; the ‹ arrow
    // below does the same.
    BackHandler { if (open.value != null) open.value = null else onBack() }
    Column(Modifier.fillMaxSize().background(C.bg).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        Row(Modifier.fillMaxWidth().padding(S.sm), verticalAlignment = Alignment.CenterVertically) {
            Text("‹", style = Txt.h3, color = C.ink, modifier = Modifier.clickable { if (open.value != null) open.value = null else onBack() }.padding(S.sm))
            // The header shows the open vehicle's name, or the fuel label when no vehicle is open.
            Text(open.value?.name ?: stringResource(R.string.mobile_trvFuel), style = Txt.h3, color = C.ink)
        }
        // This banner reports overview failures; the detail screen shows its own banner for detail
        // failures.
        error.value?.let { Banner(it, BannerTone.Danger) }
        // return@Column stops the lambda, so the list is never drawn under an open detail. Opening
        // a vehicle does not refetch the overview.
        open.value?.let { v -> VehicleDetailScreen(v.id, v.name); return@Column }
        // Below the header, nothing is drawn until the overview has loaded once.
        val o = overview.value ?: return@Column
        SectionCard(Modifier.padding(horizontal = S.sm)) {
            o.vehicles.forEach { v ->
                Row(Modifier.fillMaxWidth().clickable { open.value = v }.padding(S.md), verticalAlignment = Alignment.CenterVertically) {
                    // Archived vehicles are listed in muted colour.
                    Text(v.name, style = Txt.md, color = if (v.archived) C.muted else C.ink, modifier = Modifier.weight(1f))
                    // The current vehicle gets a green dot. Other active vehicles get a chip,
                    // labelled with the stored kind, that switches to them. Archived vehicles get
                    // neither.
                    if (v.id == o.currentId) Text("●", color = C.green)
                    else if (!v.archived) Chip("○ " + v.kind, false) { switchTo(scope, context, v.id, reload, error) }
                }
            }
            // Hiding the form drops what was typed, because the form's state is remembered inside
            // it.
            SecondaryButton(stringResource(R.string.common_add), { adding.value = !adding.value }, modifier = Modifier.padding(S.sm))
            // A saved vehicle closes the form and reloads the list.
            if (adding.value) NewVehicleForm { adding.value = false; reload.intValue++ }
        }
        if (o.untagged.isNotEmpty()) SectionCard(Modifier.padding(horizontal = S.sm)) {
            // Only active vehicles are offered as tag targets.
            TravelCostsUntaggedSection(o, o.vehicles.filter { !it.archived }, scope, context, reload, error)
        }
    }
}

/** Name, brand, model, odometer, kind and fuel grade of a new vehicle, saved through [VehicleFormSave]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.NewVehicleForm(onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val brand = remember { mutableStateOf("") }
    val model = remember { mutableStateOf("") }
    val odo = remember { mutableStateOf("") }
    // The form starts as a car on grade gsh95 until a chip changes these values.
    val kind = remember { mutableStateOf("car") }
    val grade = remember { mutableStateOf("gsh95") }
    val error = remember { mutableStateOf<String?>(null) }
    error.value?.let { Banner(it, BannerTone.Danger) }
    Field(name.value, { name.value = it }, stringResource(R.string.mobile_trvName))
    Field(brand.value, { brand.value = it }, stringResource(R.string.mobile_trvBrand))
    Field(model.value, { model.value = it }, stringResource(R.string.mobile_trvModel))
    Field(odo.value, { odo.value = it }, stringResource(R.string.mobile_trvOdometer), mono = true)
    // Both chip rows wrap onto new lines, and each row edits its own state directly.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) { with(VehicleFormKindChips(kind)) { Content() } }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) { with(VehicleFormGradeChips(grade)) { Content() } }
    PrimaryButton(stringResource(R.string.common_save), {
        scope.launch {
            // This form has no fields for the remaining values, so fresh states with empty or
            // false values are passed in their place.
            VehicleFormSave(null, context, emptyList(), name, brand, model, kind, grade,
                mutableStateOf(""), odo, mutableStateOf(""), mutableStateOf(false), mutableStateOf(""), onSaved, error).save()
        }
    }, enabled = name.value.isNotBlank())
}

/** The label of a vehicle kind of [VehicleApi.KINDS]. */
@Composable
internal fun kindName(kind: String): String = stringResource(when (kind) {
    "motorcycle" -> R.string.vehicle_kindMotorcycle
    "pickup" -> R.string.vehicle_kindPickup
    "truck" -> R.string.vehicle_kindTruck
    else -> R.string.vehicle_kindCar
})

/** The label of a fuel grade of [VehicleApi.GRADES]; an unknown grade shows as it is stored. */
@Composable
internal fun gradeName(grade: String): String = when (grade) {
    "gsh91" -> stringResource(R.string.vehicle_gradeGsh91)
    "gsh95" -> stringResource(R.string.vehicle_gradeGsh95)
    "e20" -> stringResource(R.string.vehicle_gradeE20)
    "e85" -> stringResource(R.string.vehicle_gradeE85)
    "benzine95" -> stringResource(R.string.vehicle_gradeBenzine95)
    "diesel" -> stringResource(R.string.vehicle_gradeDiesel)
    "electric" -> stringResource(R.string.vehicle_gradeElectric)
    else -> grade
}
