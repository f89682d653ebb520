/*
 * Sends the vehicle form to VehicleApi: with no existing vehicle it creates one, otherwise it
 * updates that vehicle's profile. Success calls onSaved, and any failure except cancellation puts
 * its message in errorState.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.VehicleApi

import java.util.concurrent.CancellationException

class VehicleFormSave(
    private val vehicle: VehicleApi.Vehicle?,
    private val context: Context,
    private val words: List<String>,
    private val nameState: MutableState<String>,
    private val brandState: MutableState<String>,
    private val modelState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val gradeState: MutableState<String>,
    private val tankState: MutableState<String>,
    private val odoState: MutableState<String>,
    private val aliasesState: MutableState<String>,
    private val archivedState: MutableState<Boolean>,
    private val serviceKmState: MutableState<String>,
    private val onSaved: () -> Unit,
    private val errorState: MutableState<String?>,
) {
    /**
     * runCatching turns a thrown error into the errorState message. The cancellation rethrow is
     * checked first, so it leaves before that assignment.
     */
    suspend fun save() {
        runCatching {
            // Only the name is trimmed here. Unparsable tank or odometer text becomes null, and
            // words are sent only when the aliases text is non-blank.
            if (vehicle == null) {
                VehicleApi.create(
                    context, nameState.value.trim(), brandState.value, modelState.value, kindState.value,
                    gradeState.value, tankState.value.toDoubleOrNull(), odoState.value.toDoubleOrNull(),
                    if (aliasesState.value.isNotBlank()) words else null,
                )
            } else {
                // Here words are always sent. Service km is parsed and clamped: "50" gives 100,
                // "250000" gives 100000 and "abc" gives null.
                VehicleApi.saveProfile(
                    context, vehicle.id, kindState.value, gradeState.value, tankState.value.toDoubleOrNull(),
                    words, archivedState.value,
                    serviceKmState.value.toIntOrNull()?.coerceIn(100, 100000),
                )
            }
        }
            // Cancellation must propagate instead of being reported as a form error.
            .onFailure { if (it is CancellationException) throw it }
            .onSuccess { onSaved() }.onFailure { errorState.value = it.message }
    }
}
