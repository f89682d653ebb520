/*
 * Passes the device editor's current kind, start, expiry and note text to CycleApi.saveLarc,
 * sending a null id and removal date when no existing entry is given; onSaved runs only after the
 * call returns, and other failures leave their message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CycleApi
import java.util.concurrent.CancellationException

/** Saves the device entry, keeping the existing id and removal date when editing. */
internal suspend fun saveLarc(
    context: Context,
    larc: CycleApi.Larc?,
    kind: MutableState<String>,
    started: MutableState<String>,
    expires: MutableState<String>,
    note: MutableState<String>,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    try {
        CycleApi.saveLarc(
            context = context,
            id = larc?.id,
            kind = kind.value,
            started = started.value,
            expires = expires.value,
            removed = larc?.removed,
            note = note.value,
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than shown as an error.
        throw e
    } catch (t: Throwable) {
        error.value = t.message
        return
    }
    onSaved()
}
