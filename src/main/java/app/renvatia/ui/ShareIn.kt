/*
 * What another app shares with the launcher activity (ACTION_SEND / ACTION_SEND_MULTIPLE): read
 * takes the intent's streams and text into pending, and ShareInHost shows ShareInSheet for it
 * until it is routed or dismissed. The activity calls read from onCreate and onNewIntent and
 * composes ShareInHost over its content.
 */
package app.renvatia.ui

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.renvatia.core.design.R

object ShareIn {
    data class Shared(val uris: List<Uri>, val text: String?)

    val pending = mutableStateOf<Shared?>(null)

    /** True when [intent] carried something shared; it is then pending. */
    fun read(intent: Intent?): Boolean {
        val uris = when (intent?.action) {
            Intent.ACTION_SEND -> listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
            Intent.ACTION_SEND_MULTIPLE -> IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
            else -> return false
        }
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (uris.isEmpty() && text.isNullOrBlank()) return false
        pending.value = Shared(uris, text)
        return true
    }
}

/** The share-in sheet for the pending share; confirms how many items went on their way. */
@Composable
fun ShareInHost() {
    val shared = ShareIn.pending.value ?: return
    val ctx = LocalContext.current
    ShareInSheet(
        shared.uris, shared.text,
        onDone = { count ->
            ShareIn.pending.value = null
            val message = if (shared.uris.isEmpty()) ctx.getString(R.string.mobile_shareInSaved)
            else ctx.getString(R.string.mobile_shareInQueued, count.toString())
            // The sheet may finish off the main thread.
            ContextCompat.getMainExecutor(ctx).execute { Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show() }
        },
        onDismiss = { ShareIn.pending.value = null },
    )
}
