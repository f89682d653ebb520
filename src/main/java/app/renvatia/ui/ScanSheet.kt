/*
 * Plain stand-in for the QR code scanner (the camera cannot be had here): a sheet where the code's
 * text is entered and handed on as if the camera had read it.
 */
package app.renvatia.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.BottomSheet
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors

@Composable
fun ScanSheet(onDismiss: () -> Unit, onResult: (String) -> Unit) {
    val text = remember { mutableStateOf("") }
    BottomSheet(true, onDismiss, stringResource(R.string.friends_scan)) {
        OutlinedTextField(text.value, { text.value = it }, colors = fieldColors())
        PrimaryButton(stringResource(R.string.friends_scan), { onResult(text.value) }, enabled = text.value.isNotBlank())
    }
}
