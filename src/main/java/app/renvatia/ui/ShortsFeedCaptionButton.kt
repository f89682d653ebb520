/*
 * A Cancel button that sets the shared captionOpen flag to false when tapped.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ShortsFeedCaptionButton(captionOpen: MutableState<Boolean>) {
    TextButton({ captionOpen.value = false }) {
        Text("Cancel")
    }
}
