/*
 * Renders a single-line outlined field bound to the name state, capping its input at 120
 * characters.
 */
package app.renvatia.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.ui.kit.fieldColors

@Composable
internal fun ChatInfoSheetNameField(name: MutableState<String>) {
    val value = name.value
    val colors = fieldColors()
    val style = Txt.body
    // Longer input is cut rather than rejected: a 150-character paste keeps its first 120
    // characters.
    val onChange = remember { { v: String -> name.value = v.take(120) } }
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        singleLine = true,
        textStyle = style,
        colors = colors
    )
}
