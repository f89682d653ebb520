/*
 * Renders two full-width text fields that edit caller-owned string states in place: a single-line
 * handle field with a hint kept inside it as a prefix, and a message field with a floating label
 * that shows at most three lines. Every keystroke is written straight back into the passed
 * MutableState, so the owner always reads the current text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.renvatia.ui.kit.fieldColors

private class TrackMenuContent(
    private val handle: MutableState<String>,
    private val message: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            OutlinedTextField(
                value = handle.value,
                onValueChange = { handle.value = it },
                singleLine = true,
                textStyle = Txt.body,
                prefix = { TrackSubTitle(Strings.Activity.trackHandleHint) },
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors(),
            )
            // Not single-line, so newlines are accepted; maxLines only limits visible height and
            // then scrolls.
            OutlinedTextField(
                value = message.value,
                onValueChange = { message.value = it },
                textStyle = Txt.body,
                label = { TrackSubTitle(Strings.Activity.trackMessageHint) },
                maxLines = 3,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors(),
            )
        }
    }
}
