/*
 * Deletes the given device entry by its id through CycleApi, calling onSaved only on success and
 * putting the message of any non-cancellation failure into error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CycleApi
import java.util.concurrent.CancellationException

internal suspend fun deleteLarc(
    context: Context,
    larc: CycleApi.Larc,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    try {
        CycleApi.deleteLarc(context, larc.id)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        error.value = t.message
        return
    }
    onSaved()
}
