/*
 * Deletes the contact by id and calls onSaved on success, the same callback used after saving,
 * while other failures put the exception message into the form's error state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun deleteContactForm(context: Context, contact: ThingsApi.Contact, onSaved: () -> Unit, error: MutableState<String?>) {
    // Cancellation is rethrown; any other failure is shown as the form error
    val result = try {
        ThingsApi.deleteContact(context, contact.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess { onSaved() }
        .onFailure { error.value = it.message }
}
