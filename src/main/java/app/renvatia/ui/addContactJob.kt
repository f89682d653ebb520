/*
 * Adds the person as a contact and replaces the contacts state with the ids of the returned list;
 * a failure leaves contacts unchanged.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

internal suspend fun addContactJob(
    ctx: Context,
    p: ChatApi.Person,
    contacts: MutableState<Set<String>>,
) {
    runCatching {
        ChatApi.addContact(ctx, p.id)
    }.onSuccess { list ->
        contacts.value = list.map { it.id }.toSet()
    }
}
