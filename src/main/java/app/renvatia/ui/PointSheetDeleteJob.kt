/*
 * Holds one suspend function that wraps the server delete call in `runCatching` and maps the
 * outcome onto Compose state.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi
import java.util.concurrent.CancellationException

/** Deletes [point] on the server; reports success with a toast and [onDeleted], failure through the error and busy states. */
internal suspend fun pointSheetDeleteJob(context: Context, point: GpsApi.Point, onDeleted: () -> Unit, errorDelegate: MutableState<String?>, busyDelegate: MutableState<Boolean>) {
    // Cancellation is rethrown before the failure branch, so a cancelled job sets no error and
    // leaves busy set. Busy is reset only on failure. Exceptions thrown by the toast or
    // [onDeleted] are not caught.
    runCatching { GpsWebApi.deletePoint(context, point.id) }.onFailure { if (it is CancellationException) throw it }.onSuccess { Toast.makeText(context, context.getString(R.string.gps_deletedFix), Toast.LENGTH_SHORT).show(); onDeleted() }.onFailure { e -> errorDelegate.value = e.message; busyDelegate.value = false }
}
