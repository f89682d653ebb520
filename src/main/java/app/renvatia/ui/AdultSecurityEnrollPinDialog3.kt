/*
 * Renders a masked numeric PIN field bound to a caller-owned MutableState, which the field reads
 * and writes directly so the enrolment dialog sees every accepted edit.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.renvatia.ui.kit.fieldColors

// Masked PIN entry of the enrolment dialog; only accepts up to 12 digits.
@Composable
internal fun EnrollPinField(pin: MutableState<String>) {
    // Each edit is all-or-nothing: a change holding any non-digit or over 12 characters is dropped
    // whole, so pasting 13 digits keeps the old PIN instead of truncating; an empty string passes,
    // so clearing works.
    OutlinedTextField(
        value = pin.value,
        onValueChange = {
            if (it.length <= 12 && it.all(Char::isDigit)) pin.value = it
        },
        label = { Text(ui("PIN mit 4-12 Ziffern", "PIN with 4-12 digits")) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true,
        modifier = Modifier.fillMaxWidth().adultTouch(),
        colors = fieldColors(),
        textStyle = Txt.mono,
    )
}
