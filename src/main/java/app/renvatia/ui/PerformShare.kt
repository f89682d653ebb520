package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R

import java.util.concurrent.CancellationException

import kotlin.text.removePrefix
import kotlin.text.trim

/**
 * Run the share for the entered handle and report the result. On success a
 * toast names the handle (trimmed, without a leading "@") and the sheet is
 * dismissed; on failure the message is surfaced inline and the busy flag is
 * cleared. A CancellationException is rethrown rather than reported.
 */
suspend fun performShare(
    onShare: suspend (handle: String) -> Unit,
    handle: MutableState<String>,
    ctx: Context,
    onDismiss: () -> Unit,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // runCatching also catches CancellationException, hence the rethrow below; onShare receives
    // the handle untrimmed.
    runCatching { onShare(handle.value) }
        .onSuccess {
            Toast.makeText(
                ctx,
                ctx.getString(R.string.mobile_lifeShared, handle.value.trim().removePrefix("@")),
                Toast.LENGTH_SHORT,
            ).show()
            onDismiss()
        }
        .onFailure { e ->
            if (e is CancellationException) throw e
            // A null message clears any previous inline error.
            error.value = e.message
            // Busy is cleared only on failure; on success it stays set while the sheet is
            // dismissed.
            busy.value = false
        }
}
