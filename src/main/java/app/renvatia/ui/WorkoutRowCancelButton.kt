/*
 * Renders the cancel button of the discard prompt. Tapping it only clears the asking flag and
 * leaves the workout untouched.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.R

@Composable
private fun WorkoutRowCancelButton(asking: MutableState<Boolean>) {
    TextButton(
        onClick = { asking.value = false },
        content = { Text(stringResource(R.string.cancel)) },
    )
}
