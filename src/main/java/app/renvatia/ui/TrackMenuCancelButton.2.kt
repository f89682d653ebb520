/*
 * Closes the share dialog by clearing shareOpen, and the unkeyed remember keeps the first
 * shareOpen passed in.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun TrackMenuCancelButton(shareOpen: MutableState<Boolean>) {
    TextButton(
        onClick = remember { { shareOpen.value = false } },
        content = trackMenuCancelLabel(),
    )
}
