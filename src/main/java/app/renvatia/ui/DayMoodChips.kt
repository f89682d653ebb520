/*
 * Single-select mood chips: tapping the selected mood clears it to null, and tapping another mood
 * replaces it.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

private class DayMoodChips(private val mood: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        for ((value, label) in MOOD_KEYS)
            Chip(stringResource(label), mood.value == value) { mood.value = if (mood.value == value) null else value }
    }
}
