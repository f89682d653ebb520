/*
 * Opens a file with openWith and reports a failure through the error state instead of throwing.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.openFileAction(
    context: Context,
    file: DriveApi.File,
    error: MutableState<String?>,
) {
    try {
        openWith(context, file)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // A failure without a message sets the error to null.
        error.value = e.message
    }
}
