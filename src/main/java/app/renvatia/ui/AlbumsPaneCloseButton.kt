/*
 * Renders a button whose remembered click handler closes the add form by setting adding to false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun AlbumsPaneCloseButton(adding: MutableState<Boolean>, content: @Composable () -> Unit) {
    TextButton(remember {
        { adding.value = false }
    }, content = { content() })
}
