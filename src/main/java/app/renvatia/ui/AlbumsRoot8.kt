/*
 * Full-width single-line field that edits the shared draftName. Every keystroke is written
 * straight into that state, which the Save button later trims and checks for blankness.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

@Composable
private fun AlbumsRoot8(draftName: MutableState<String>) {
    // Reading draftName.value here makes each edit recompose the field.
    val value = draftName.value
    val colors = fieldColors()
    val body = Txt.body
    OutlinedTextField(
      value = value,
      onValueChange = { draftName.value = it },
      singleLine = true,
      modifier = Modifier.fillMaxWidth(),
      colors = colors,
      textStyle = body,
    )
}
