package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import app.renvatia.ui.kit.fieldColors

/** Body of the weigh-in dialog: today's weight and the goal weight. */
@Composable
private fun WeighDialog3(kgText: MutableState<String>, goalText: MutableState<String>) {
    // Arrangement.spacedBy puts the S.sm gap only between the two fields, not above the first or
    // below the last.
    Column(
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // Today's weight field writes straight into the caller-owned kgText, so the caller sees
        // each edit. Every edit goes through decimalText first, so the state holds decimalText's
        // result rather than the raw keystrokes. The Decimal keyboard only changes which keys are
        // offered, so that call is what governs the stored value.
        OutlinedTextField(
            value = kgText.value,
            onValueChange = { kgText.value = decimalText(it) },
            label = { Text("Weight") },
            suffix = { Text("kg") },
            textStyle = Txt.h3,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            colors = fieldColors(),
        )
        // The goal field takes the same edit path into goalText, but uses Txt.body instead of
        // Txt.h3, so it reads as secondary to today's weight.
        OutlinedTextField(
            value = goalText.value,
            onValueChange = { goalText.value = decimalText(it) },
            label = { Text("Goal weight") },
            suffix = { Text("kg") },
            textStyle = Txt.body,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            colors = fieldColors(),
        )
    }
}
