/*
 * Appends one person to a new picked list. It leaves any search text alone and does not check for
 * duplicates.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

internal class PeoplePickerAddPerson(
    private val person: ChatApi.Person,
    private val picked: MutableState<List<ChatApi.Person>>,
) : () -> Unit {
    override fun invoke() {
        picked.value = picked.value + person
    }
}
