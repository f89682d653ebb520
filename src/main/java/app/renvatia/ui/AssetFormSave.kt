/*
 * Turns the form's text states into typed values and saves the asset through ThingsApi. When the
 * category is "vehicles", it then saves a vehicle profile under the saved asset's id. Cancellation
 * propagates to the calling coroutine; any other failure is written into error, and onSaved is not
 * called.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import java.util.concurrent.CancellationException

/**
 * Saves the asset form; for vehicles the vehicle profile is saved too.
 * Cancellation is rethrown, any other failure ends up in [error].
 */
internal suspend fun saveAssetForm(
    ctx: Context,
    asset: ThingsApi.Asset?,
    name: MutableState<String>, category: MutableState<String>, price: MutableState<String>,
    date: MutableState<String>, brand: MutableState<String>, model: MutableState<String>,
    location: MutableState<String>, status: MutableState<String>, desc: MutableState<String>,
    serial: MutableState<String>, condition: MutableState<String>, dep: MutableState<String>,
    curValue: MutableState<String>, odo: MutableState<String>, notes: MutableState<String>,
    tags: MutableState<String>, warranty: MutableState<String>, soldOn: MutableState<String>,
    soldPrice: MutableState<String>, vehicle: MutableState<VehicleApi.Vehicle?>,
    kind: MutableState<String>, onSaved: () -> Unit, error: MutableState<String?>,
) {
    // Both saves share this block, so a failed profile save also skips onSaved and reports its
    // message instead.
    runCatching {
        // A null asset passes a null id. Unparsable numbers become null (for example, price "12,5"
        // gives null). Blank dates become null. Tags "a, ,b" become [a, b]. Only the sold price
        // drops commas, so "1,200" gives 1200.0.
        val saved = ThingsApi.saveAsset(
            ctx, asset?.id,
            name = name.value.trim(),
            category = category.value,
            purchasePrice = price.value.toDoubleOrNull(),
            purchaseDate = date.value.ifBlank { null },
            manufacturer = brand.value,
            model = model.value,
            location = location.value,
            status = status.value,
            description = desc.value,
            serialNumber = serial.value,
            condition = condition.value,
            depreciationRate = dep.value.toDoubleOrNull(),
            currentValue = curValue.value.toDoubleOrNull(),
            odometerKm = odo.value.toDoubleOrNull(),
            notes = notes.value,
            tags = tags.value.split(",").map { it.trim() }.filter { it.isNotBlank() },
            warrantyEndDate = warranty.value.ifBlank { null },
            sale = soldOn.value.ifBlank { null } to soldPrice.value.replace(",", "").toDoubleOrNull(),
        )
        // This is an exact string match, so any other spelling skips the profile save.
        if (category.value == "vehicles") {
            // Uses the profile already held in state first. Otherwise it fetches one, and a failed
            // fetch other than cancellation counts as no profile.
            val p = vehicle.value ?: runCatching { VehicleApi.detail(ctx, saved.id).vehicle }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()
            // When a profile value is missing, it falls back to fuel grade "gsh95", a null tank
            // size, no aliases and not archived.
            VehicleApi.saveProfile(ctx, saved.id, kind.value, p?.fuelGrade ?: "gsh95", p?.tankL, p?.aliases ?: emptyList(), p?.archived ?: false)
        }
    }.onFailure { if (it is CancellationException) throw it }
        .onSuccess { onSaved() }.onFailure { error.value = it.message }
}
