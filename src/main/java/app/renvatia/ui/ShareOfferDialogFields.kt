/*
 * Lays out two full-width text fields stacked in a column, each reading from and writing straight
 * back to a caller-owned MutableState, so the caller always holds the current text. Nothing is
 * validated or trimmed here.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors

/** The fields: the handle to share with and the message that goes with the offer, both editable. */
@Composable
private fun ShareOfferDialogFields(
    handle: MutableState<String>,
    message: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // The "@" is only a prefix decoration and is not part of the value, so the stored handle
        // holds just what the user typed.
        OutlinedTextField(
            value = handle.value,
            onValueChange = { handle.value = it },
            singleLine = true,
            prefix = { Text("@") },
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors(),
            textStyle = Txt.body,
        )
        // Unlike the handle, this field has a label and is not single-line, so the message may
        // wrap.
        OutlinedTextField(
            value = message.value,
            onValueChange = { message.value = it },
            label = { Text(stringResource(R.string.share_pasteToThem)) },
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors(),
            textStyle = Txt.body,
        )
    }
}
