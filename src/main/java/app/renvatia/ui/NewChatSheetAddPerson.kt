/*
 * Appends one person to a new picked list and clears the query. Nothing checks for duplicates, so
 * two clicks add the person twice.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

internal class NewChatSheetAddPerson(
    private val person: ChatApi.Person,
    private val picked: MutableState<List<ChatApi.Person>>,
    private val q: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        picked.value = picked.value + person
        q.value = ""
    }
}
