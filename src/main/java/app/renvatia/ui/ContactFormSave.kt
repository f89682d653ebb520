/*
 * Sends the contact form's field values through ThingsApi.saveContact, passing editing's id or
 * null when there is none. On success it calls onSaved, and on any other failure it puts the
 * exception's message into error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun saveContactForm(
    context: Context, editing: ThingsApi.Contact?,
    name: MutableState<String>, nick: MutableState<String>, company: MutableState<String>,
    email: MutableState<String>, birthday: MutableState<String>,
    phone1: MutableState<String>, phone2: MutableState<String>, phone3: MutableState<String>,
    coords: MutableState<String>, notes: MutableState<String>,
    onSaved: () -> Unit, error: MutableState<String?>,
) {
    try {
        // Only name is trimmed; a blank birthday is sent as null, and phone1–phone3 always go as a
        // three-item list.
        Result.success(
            ThingsApi.saveContact(
                context, editing?.id, name.value.trim(), nick.value, company.value,
                email.value, birthday.value.ifBlank { null },
                listOf(phone1.value, phone2.value, phone3.value), coords.value, notes.value,
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of being reported as a form error.
        throw e
    } catch (e: Throwable) {
        // error receives the throwable's message, which may be null.
        Result.failure(e)
    }.onSuccess { onSaved() }.onFailure { error.value = it.message }
}
