/*
 * Shows the start dialog's weight input, bound two-way to the kgText state that the start button
 * later parses.
 */
package app.renvatia.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import app.renvatia.ui.kit.fieldColors

/**
 * Kg text field; typed input is filtered through [decimalText].
 */
private class StartDialogKgField(
    private val kgText: MutableState<String>,
) {
    @Composable
    fun Content() {
        val kg = kgText.value
        OutlinedTextField(
            value = kg,
            onValueChange = remember { { it: String -> kgText.value = decimalText(it) } },
            singleLine = true,
            textStyle = Txt.h3,
            label = { Text("kg") },
            suffix = { Text("kg") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal
            ),
            colors = fieldColors()
        )
    }
}
