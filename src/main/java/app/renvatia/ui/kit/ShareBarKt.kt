/*
 * Renders a compact bar that sends to a handle with an optional note and reports the outcome
 * inline. All state lives in remembered locals inside ShareBar. The nested send function reads and
 * writes that state, and it is reached from both the keyboard's Send action and the send button.
 * It launches the caller's suspend onSend in the composition's coroutine scope and folds the
 * returned Result into either a confirmation line or an error line below the inputs. Editing the
 * handle clears both lines, so an old outcome never sits beside a new entry.
 */
package app.renvatia.ui.kit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import app.renvatia.ui.pressable
import kotlinx.coroutines.launch

/**
 * onSend receives the trimmed handle and the trimmed message, or null when the message is blank.
 * Its success value is the handle to echo back, and a leading @ is stripped before display.
 */
@Composable
fun ShareBar(onSend: suspend (handle: String, message: String?) -> Result<String>, modifier: Modifier = Modifier) {
    // The Result handlers run in a coroutine outside composition, where stringResource cannot be
    // called, so the strings are resolved through this captured context instead.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var handle by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var showMessage by remember { mutableStateOf(false) }
    // busy blocks a second send while one is in flight. It gates both send() and the button's
    // enabled flag.
    var busy by remember { mutableStateOf(false) }
    // send clears done and error before launching, and exactly one of them is set by the fold, so
    // at most one outcome line shows at a time.
    var done by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    fun send() {
        // The keyboard Send action has no enabled gate of its own, so this check is what keeps a
        // blank handle such as "   " or a repeated press from reaching onSend.
        if (busy || handle.isBlank()) return
        busy = true
        done = null
        error = null
        scope.launch {
            // For example, a handle of " @ana " and a message of "  " become onSend("@ana", null).
            // On success both fields are reset. On failure they are kept for a retry, and a null
            // exception message falls back to the generic string.
            onSend(handle.trim(), message.trim().ifBlank { null }).fold(
                onSuccess = { sent -> done = context.getString(R.string.shares_sent, sent.removePrefix("@")); handle = ""; message = "" },
                onFailure = { error = it.message ?: context.getString(R.string.common_somethingWentWrong) },
            )
            // This runs after either branch of the fold, so the send button becomes pressable
            // again.
            busy = false
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(S.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(38.dp),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the input all the width left over after the send and toggle boxes
            // take their natural size.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(38.dp)
                    .background(C.navy, RectangleShape)
                    .border(1.dp, C.onBlue.copy(alpha = 0.3f), RectangleShape)
                    .padding(horizontal = S.sm),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "handles.example/",
                    color = C.onBlue.copy(alpha = 0.6f),
                    style = Txt.xs,
                )
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // The placeholder is drawn under the field in the same Box. It shows only
                    // while the handle is literally empty, so typing a single space hides it.
                    if (handle.isEmpty()) {
                        Text(
                            stringResource(R.string.shares_handlePlaceholder),
                            color = C.onBlue.copy(alpha = 0.45f),
                            style = Txt.sm,
                        )
                    }
                    BasicTextField(
                        value = handle,
                        onValueChange = { handle = it; done = null; error = null },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        textStyle = Txt.sm.copy(color = C.onBlue),
                        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(
                            onSend = { send() },
                        ),
                        cursorBrush = SolidColor(C.onBlue),
                    )
                }
            }
            Box(
                modifier = Modifier
                    .height(38.dp)
                    .background(
                        if (handle.isBlank()) C.navySoft else C.blue,
                        RectangleShape
                    )
                    .pressable(!handle.isBlank() && !busy, onClick = { send() })
                    .padding(horizontal = S.md),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    if (busy) "…" else stringResource(R.string.shares_send),
                    color = C.onBlue,
                    style = Txt.sm,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // This toggles the message row. Hiding the row does not clear message, so text typed
            // earlier is still sent while the row is hidden.
            Box(
                modifier = Modifier
                    .height(38.dp)
                    .background(C.navy, RectangleShape)
                    .border(1.dp, C.onBlue.copy(alpha = 0.3f), RectangleShape)
                    .pressable { showMessage = !showMessage }
                    .padding(horizontal = S.sm),
                contentAlignment = Alignment.Center,
            ) {
                Text("•••", color = C.onBlue.copy(alpha = 0.8f), style = Txt.xs)
            }
        }
        if (showMessage) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(C.navy, RectangleShape)
                    .border(1.dp, C.onBlue.copy(alpha = 0.3f), RectangleShape)
                    .padding(horizontal = S.sm),
                contentAlignment = Alignment.CenterStart,
            ) {
                if (message.isEmpty()) {
                    Text(
                        stringResource(R.string.shares_messagePlaceholder),
                        color = C.onBlue.copy(alpha = 0.45f),
                        style = Txt.sm,
                    )
                }
                BasicTextField(
                    value = message,
                    onValueChange = { if (it.length <= 280) message = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = Txt.sm.copy(color = C.onBlue),
                    cursorBrush = SolidColor(C.onBlue),
                )
            }
        }
        // Success and error lines appear below the inputs only while their state is non-null.
        done?.let { Text(it, color = C.green, style = Txt.xs) }
        error?.let { Text(it, color = C.yellow, style = Txt.xs) }
    }
}
