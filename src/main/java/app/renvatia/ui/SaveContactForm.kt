/*
 * Builds a single save request from the form's text states and sends it, then calls onSaved or
 * puts the failure message into the form's error state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import java.util.concurrent.CancellationException

private suspend fun saveContactForm(
    context: Context,
    contact: ThingsApi.Contact?,
    name: MutableState<String>,
    nick: MutableState<String>,
    company: MutableState<String>,
    email: MutableState<String>,
    birthday: MutableState<String>,
    phone1: MutableState<String>,
    phone2: MutableState<String>,
    phone3: MutableState<String>,
    coords: MutableState<String>,
    notes: MutableState<String>,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    // Cancellation is rethrown; any other failure is shown as the form error
    val result = try {
        Result.success(
            ThingsApi.saveContact(
                context,
                id = contact?.id,
                name = name.value.trim(),
                nickname = nick.value,
                company = company.value,
                email = email.value,
                birthday = birthday.value.ifBlank { null },
                phones = listOf(phone1.value, phone2.value, phone3.value),
                coords = coords.value,
                notes = notes.value,
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { onSaved() }
        .onFailure { error.value = it.message }
}
