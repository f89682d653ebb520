/*
 * Trashes each selected Drive file one call at a time, then clears the selection and bumps the
 * reload counter.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

private suspend fun trashSelectedFiles(ctx: Context, selected: MutableState<Set<String>>, reload: MutableState<Int>) {
    selected.value.forEach { id ->
        try {
            DriveApi.trashFile(ctx, id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // a failed file is skipped, the rest are still trashed
        }
    }
    // Clearing follows the whole loop, so failed ids are dropped from the selection too.
    selected.value = emptySet()
    reload.value = reload.value + 1
}
