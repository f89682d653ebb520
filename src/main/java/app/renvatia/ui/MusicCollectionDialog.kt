/*
 * Shows a dialog for sending a music collection to a friend, with an optional note of up to 280
 * characters. On entry it loads recipients from ChatApi.recipients and shows them as selectable
 * rows. Confirming hands the chosen handle and the message to the caller's suspend send lambda.
 * All state lives in remembered Compose state. busy locks the dialog while a send runs, and error
 * holds the last failure message from either the load or the send.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ChatApi
import app.renvatia.ui.kit.fieldColors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun MusicCollectionDialog(
    title: String,
    onDismiss: () -> Unit,
    send: suspend (handle: String, message: String) -> Unit,
    onSent: () -> Unit,
) {
    val context: Context = LocalContext.current
    // The scope is tied to this composition, so a send still running is cancelled when the dialog
    // leaves the screen.
    val scope = rememberCoroutineScope()
    // null means the load has not finished yet, and an empty list means the load returned no
    // recipients; the body renders these two cases differently.
    var friends by remember { mutableStateOf<List<ChatApi.Person>?>(null) }
    var selected by remember { mutableStateOf<String?>(null) }
    var message by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    // Bumping this counter restarts the LaunchedEffect below, which refetches the recipients.
    var retry by remember { mutableStateOf(0) }

    LaunchedEffect(retry) {
        // A CancellationException is rethrown rather than stored in error, so leaving the
        // composition is not reported as a failure. A successful load clears any earlier error.
        runCatching { ChatApi.recipients(context) }
            .onSuccess { friends = it; error = null }
            .onFailure { if (it is CancellationException) throw it; error = it.message }
    }

    // onDismissRequest is ignored while busy, so a back press or an outside tap cannot close the
    // dialog mid-send.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        containerColor = C.surface,
        titleContentColor = C.ink,
        textContentColor = C.muted,
        title = { Text(title, style = Txt.h3) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(S.sm),
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                Text(stringResource(R.string.mobile_playShareCollectionHint), style = Txt.sm, color = C.muted)
                // The delegated state is copied into a local so Kotlin can smart-cast it to a
                // non-null list in the branches below.
                val list = friends
                if (list == null) {
                    Text(stringResource(R.string.common_loading), style = Txt.sm, color = C.muted)
                } else if (list.isEmpty()) {
                    Text(stringResource(R.string.adult_noFriends), style = Txt.sm, color = C.muted)
                } else {
                    // Each row shows a check mark before "name · @handle" when its handle equals
                    // selected, and tapping a row replaces the selection.
                    list.forEach { person ->
                        Text(
                            text = (if (selected == person.handle) "\u2713 " else "") + person.name + " \u00b7 @" + person.handle,
                            style = Txt.body,
                            color = if (selected == person.handle) C.blueText else C.ink,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy) { selected = person.handle }
                                .padding(S.sm),
                        )
                    }
                }
                // take(280) truncates any input, pasted text included, so a 300-character paste
                // keeps only its first 280 characters.
                OutlinedTextField(
                    value = message,
                    onValueChange = { message = it.take(280) },
                    label = { Text(stringResource(R.string.mobile_playShareMessagePlaceholder)) },
                    maxLines = 3,
                    textStyle = Txt.body,
                    enabled = !busy,
                    modifier = Modifier.fillMaxWidth(),
                    colors = fieldColors(),
                )
                error?.let { Text(it, style = Txt.xs, color = C.red) }
                // Retry appears only when the initial load failed. After a failed send, friends is
                // already set, so only the error text shows.
                if (error != null && friends == null) TextButton(onClick = { retry++ }) { Text(stringResource(R.string.common_retry)) }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !busy && friends?.any { it.handle == selected } == true,
                onClick = {
                    busy = true
                    scope.launch {
                        // selected!! relies on the confirm button being enabled only when a loaded
                        // friend's handle equals selected. On success only onSent runs; this
                        // dialog does not call onDismiss itself.
                        runCatching { send(selected!!, message) }
                            .onSuccess { onSent() }
                            .onFailure { if (it is CancellationException) throw it; error = it.message }
                        // busy is cleared after a normal success or failure, which re-enables the
                        // rows, the field and the buttons.
                        busy = false
                    }
                },
            ) { Text(stringResource(R.string.mobile_playShareSend)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) { Text(stringResource(R.string.common_cancel)) }
        },
    )
}
