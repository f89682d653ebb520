/*
 * Shows one chip per SYMPTOM_KEYS entry, selected when its value is in the shared set; tapping one
 * adds or removes it by assigning a new set.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

internal class DaySymptomChips(private val symptoms: MutableState<Set<String>>) {
    @Composable
    operator fun invoke() {
        for ((value, label) in SYMPTOM_KEYS)
            Chip(stringResource(label), value in symptoms.value) {
                symptoms.value = if (value in symptoms.value) symptoms.value - value else symptoms.value + value
            }
    }
}
