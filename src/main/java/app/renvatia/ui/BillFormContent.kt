package app.renvatia.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.SecondaryButton

/**
 * The lower part of the bill form: the people the bill is split among, as
 * (name, colour, friend id) triples. Friends can be added with one tap, anyone on the
 * list removed, and a person added by name.
 */
@Composable
fun BillFormContent(
    friendsState: MutableState<List<ThingsApi.Friend>>,
    peopleState: MutableState<List<Triple<String, String, String?>>>,
    newPersonState: MutableState<String>,
) {
    val friends by friendsState
    val people by peopleState
    var newPerson by newPersonState
    Column(
        Modifier
            .padding(horizontal = S.md)
            .padding(bottom = S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        // Friends who are not on the bill yet.
        if (friends.isNotEmpty()) {
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(S.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // Friends are matched by friend id, not by name, so typing a friend's name does
                // not hide that friend's chip.
                val available = friends.filter { f -> people.none { it.third == f.id } }
                available.forEach { f -> Chip("+ ${f.name}", false) { addFriend(f, peopleState) } }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalAlignment = Alignment.Top,
        ) {
            people.forEachIndexed { i, p ->
                Chip(p.first, true) { removePerson(peopleState, i) }
            }
        }
        // Add a person by name; they get the next colour in turn and no friend id.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            Field(
                newPerson,
                { newPerson = it },
                stringResource(R.string.mobile_thName),
                Modifier.weight(1f),
            )
            SecondaryButton(
                stringResource(R.string.common_add),
                {
                    // The colour index is the current list length modulo the palette size, so with
                    // three people and five colours the new person gets COLOURS[3]. After a
                    // removal the length drops, so a colour already in use can be handed out
                    // again.
                    addPerson(peopleState, newPerson, COLOURS[peopleState.value.size % COLOURS.size])
                    // Clearing the field after adding also disables the button until a new name is
                    // typed.
                    newPerson = ""
                },
                newPerson.isNotBlank(),
            )
        }
    }
}

private fun addFriend(f: ThingsApi.Friend, people: MutableState<List<Triple<String, String, String?>>>) {
    people.value = people.value + Triple(f.name, f.colour, f.id)
}

private fun removePerson(people: MutableState<List<Triple<String, String, String?>>>, index: Int) {
    // Removal is by position, so of two people with the same name only the tapped one goes.
    people.value = people.value.filterIndexed { i, _ -> i != index }
}

/** Adds a person entered by name, with no friend id. */
private fun addPerson(people: MutableState<List<Triple<String, String, String?>>>, name: String, colour: String) {
    // The button is enabled only for non-blank input, so the trimmed name is never empty.
    people.value = people.value + Triple(name.trim(), colour, null)
}
