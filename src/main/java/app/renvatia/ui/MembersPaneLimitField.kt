package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.renvatia.ui.kit.fieldColors

/**
 * Member limit dialog: digit-only limit field.
 */
@Composable
fun MembersPaneLimitField(text: MutableState<String>) {
    // Keeps digits only, at most five of them.
    OutlinedTextField(
        value = membersText(text),
        onValueChange = {
            setMembersText(text, it.filter(Char::isDigit).take(5))
        },
        modifier = Modifier.fillMaxWidth(1.0f),
        textStyle = Txt.body,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        colors = fieldColors(),
    )
}
