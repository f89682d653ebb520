/*
 * Edits three caller-owned states in place: each field or chip writes straight into the
 * MutableState passed in, so the caller keeps the values and recomposition redraws from them.
 * Gender comes from a chip row with an extra unset option that maps to null, and each chip
 * compares against the one stored value, so at most one shows selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors

/**
 * Flat profile editor: name, bio and gender laid out directly on the page,
 * stacked in a single column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileFlatSection(
    name: MutableState<String>,
    bio: MutableState<String>,
    gender: MutableState<String?>,
) {
    Column(
        Modifier.padding(S.lg),
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // Name is capped at 80 characters, bio at 5000.
        OutlinedTextField(
            value = name.value, onValueChange = { name.value = it.take(80) },
            modifier = Modifier.fillMaxWidth(), textStyle = Txt.body,
            label = { Text("Name") }, singleLine = true, colors = fieldColors(),
        )
        // Pasting 5,200 characters keeps only the first 5,000, and minLines only sets the starting
        // height, so the field still grows with longer text.
        OutlinedTextField(
            value = bio.value, onValueChange = { bio.value = it.take(5000) },
            modifier = Modifier.fillMaxWidth(), textStyle = Txt.body,
            label = { Text("Bio") }, minLines = 3, colors = fieldColors(),
        )
        Text(stringResource(R.string.mobile_stGender),
            modifier = Modifier.padding(top = S.xs),
            color = C.muted, style = Txt.label)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalArrangement = Arrangement.spacedBy(S.xs)) {
            // The unset chip is selected exactly when gender is null, and tapping it always clears
            // the value.
            Chip(stringResource(R.string.mobile_stGenderUnset), gender.value == null) { gender.value = null }
            // Tapping an already selected chip writes the same value again, so a chip never
            // deselects itself.
            GENDERS.forEach { g -> Chip(genderLabel(g), gender.value == g) { gender.value = g } }
        }
    }
}
