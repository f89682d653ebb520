/*
 * Removes a contact's photo by sending null as its new photo, then reports back through the same
 * onSaved callback and error state the form uses.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun clearContactPhoto(context: Context, contact: ThingsApi.Contact, onSaved: () -> Unit, error: MutableState<String?>) {
    // Cancellation is rethrown; any other failure is shown as the form error
    val result = try {
        ThingsApi.setContactPhoto(context, contact.id, null)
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
