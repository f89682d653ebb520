package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

import kotlin.Result

// Move every selected file into the target folder, then reload the listing.
// Closes the dialog either way and surfaces any error.
private suspend fun moveSelectedFiles(
    context: Context,
    target: String,
    selected: MutableState<Set<String>>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
    moveOpen: MutableState<Boolean>,
) {
    // Cancellation is rethrown; every other failure is kept in the result.
    val result = try {
        // toList copies the set, so selection changes during the call don't alter what is moved.
        DriveApi.move(context, target, selected.value.toList(), emptyList())
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { reload.value += 1 }
        .onFailure { error.value = it.message }
    // Closed after success or failure; cancellation skips this line. The selection is not cleared
    // here.
    moveOpen.value = false
}
