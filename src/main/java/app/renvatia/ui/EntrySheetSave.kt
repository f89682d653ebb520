/*
 * Saves an entry's edited vehicle, odometer, litres and full-tank values through
 * VehicleApi.setTag, then calls onSaved; if saving fails, it stores the message in error and skips
 * onSaved.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.VehicleApi

import java.util.concurrent.CancellationException

internal suspend fun saveEntrySheetEntry(
    context: Context,
    entry: VehicleApi.Entry,
    vehicle: MutableState<String?>,
    odo: MutableState<String>,
    litres: MutableState<String>,
    full: MutableState<Boolean>,
    onSaved: () -> Unit,
    error: MutableState<String?>
) {
    try {
        // Odometer or litres text that does not parse as a number, such as blank or "12,5", is
        // sent as null.
        VehicleApi.setTag(
            context,
            entry.id,
            vehicle.value,
            odo.value.toDoubleOrNull(),
            litres.value.toDoubleOrNull(),
            full.value
        )
    } catch (cause: CancellationException) {
        // Cancellation is rethrown so the coroutine stops rather than being shown as an error.
        throw cause
    } catch (cause: Throwable) {
        // A throwable without a message sets error to null.
        error.value = cause.message
        return
    }
    onSaved.invoke()
}
