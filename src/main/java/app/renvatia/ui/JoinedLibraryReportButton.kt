/*
 * Renders a text button whose click sets the shared reporting flag to false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class JoinedLibraryReportButton(private val reporting: MutableState<Boolean>) {
    @Composable
    fun Content() {
        TextButton(onClick = { reporting.value = false }) {
            JoinedLibraryReportLabel()
        }
    }
}
