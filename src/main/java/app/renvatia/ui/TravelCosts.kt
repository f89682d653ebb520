package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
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
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** A vehicle's odometer, readings and tagged entries; the update button opens the odometer sheet, a row the entry sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.VehicleDetailScreen(id: String, name: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableIntStateOf(0) }
    val reading = remember { mutableStateOf(false) }
    val entry = remember { mutableStateOf<VehicleApi.Entry?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val detail = remember { mutableStateOf<VehicleApi.Detail?>(null) }
    LaunchedEffect(reload.intValue) {
        runCatching { VehicleApi.detail(context, id) }.onFailure { if (it is CancellationException) throw it }
            .onSuccess { detail.value = it }.onFailure { error.value = it.message }
    }
    error.value?.let { Banner(it, BannerTone.Danger) }
    val d = detail.value ?: return
    SectionCard(content = VehicleDetailStatsContent(d, d.stats, reading, scope, context, id, reload, error))
    if (d.entries.isNotEmpty()) SectionCard(content = VehicleEntriesContent(d, entry))
    if (reading.value) ModalBottomSheet({ reading.value = false }, containerColor = C.bg, contentColor = C.ink) {
        OdometerSheetContent(name, d.stats.odometerNow, null, id) { reading.value = false; reload.intValue++ }
    }
    entry.value?.let { e -> EntrySheet(e, id, { entry.value = null }) { entry.value = null; reload.intValue++ } }
}

/** Edits an entry's odometer, litres and full tank; saving keeps it tagged to [vehicleId]. */
@Composable
private fun EntrySheet(entry: VehicleApi.Entry, vehicleId: String, onDismiss: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val vehicle = remember { mutableStateOf<String?>(vehicleId) }
    val odo = remember { mutableStateOf(entry.odometer?.let { "%.0f".format(it) } ?: "") }
    val litres = remember { mutableStateOf(entry.litres?.toString() ?: "") }
    val full = remember { mutableStateOf(entry.full) }
    val error = remember { mutableStateOf<String?>(null) }
    ToolSheet(listOfNotNull(entry.note, entry.store).joinToString(" · ").ifBlank { entry.day }, baht(entry.amount), onDismiss) {
        error.value?.let { Banner(it, BannerTone.Danger) }
        EntrySheetEstimateText(entry)
        Field(odo.value, { odo.value = it }, stringResource(R.string.mobile_trvOdometer), mono = true)
        Field(litres.value, { litres.value = it }, stringResource(R.string.mobile_trvLitres), mono = true)
        Chip(stringResource(R.string.mobile_trvFull), full.value) { full.value = !full.value }
        PrimaryButton(stringResource(R.string.common_save), {
            scope.launch { saveEntrySheetEntry(context, entry, vehicle, odo, litres, full, onSaved, error) }
        })
    }
}
