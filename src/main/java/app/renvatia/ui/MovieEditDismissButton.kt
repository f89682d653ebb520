/*
 * Renders caller-supplied content in a text button; a click sets the shared editOpen state to
 * false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Button that closes the movie edit dialog. */
@Composable
internal fun MovieEditDismissButton(
    editOpen: MutableState<Boolean>,
    content: @Composable () -> Unit,
) {
    TextButton(onClick = { editOpen.value = false }) {
        content()
    }
}
