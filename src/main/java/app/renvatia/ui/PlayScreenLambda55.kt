/*
 * Single-line text field bound to the shared name state that the create button reads; every
 * keystroke writes straight into that state, so the button's enabled check follows it.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

@Composable
internal fun PlayScreenLambda55(name: MutableState<String>) {
    OutlinedTextField(
        value = name.value,
        onValueChange = { name.value = it },
        singleLine = true,
        label = { Txt("Playlist name", role = Txt.body) },
        modifier = Modifier.fillMaxWidth(),
        textStyle = Txt.body,
        colors = fieldColors(),
    )
}
