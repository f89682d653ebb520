/*
 * Builds a composable row of two chips over a caller-owned boolean state. Each click sets the
 * state and writes the same value to SharedPreferences, so both stay in step.
 */
package app.renvatia.ui

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// Male / female chips; the choice is kept in state and stored under "female".
internal fun GymStatsPageGenderLambda(
    prefs: SharedPreferences,
    femaleDelegate: MutableState<Boolean>
): @Composable () -> Unit = { Row(horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.Top) {
    // The male chip's boolean is the negation of the female chip's, so exactly one chip gets true.
    Chip(stringResource(R.string.mobile_gymMale), !femaleDelegate.value) {
        femaleDelegate.value = false
        // apply() queues the disk write without blocking the click, while the state change above
        // updates the UI at once.
        prefs.edit().putBoolean("female", false).apply()
    }
    Chip(stringResource(R.string.mobile_gymFemale), femaleDelegate.value) {
        femaleDelegate.value = true
        prefs.edit().putBoolean("female", true).apply()
    }
} }
