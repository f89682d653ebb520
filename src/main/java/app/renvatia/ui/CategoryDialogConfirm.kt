package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Confirm button of the category dialog: picks the typed name, trimmed; disabled while it is blank.
fun CategoryDialogConfirm(onPick: Function1<String?, Unit>, fresh: MutableState<String>): @Composable () -> Unit = {
            val enabled = !fresh.value.isBlank()
            TextButton(onClick = {
                onPick(fresh.value.trim())
            }, enabled = enabled, content = categoryConfirmLabel)
        }
