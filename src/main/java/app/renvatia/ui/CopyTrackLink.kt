/*
 * Requests a track's link, copies it to the clipboard with a confirmation toast, then calls the
 * dismiss callback; any failure except coroutine cancellation goes into the shared error state
 * instead of being thrown.
 */
package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

import java.util.concurrent.CancellationException

/** Copies the track's link to the clipboard; a failure's message goes to [error]. */
internal suspend fun copyTrackLink(
    context: Context,
    track: MusicApi.Track,
    onDismiss: () -> Unit,
    error: MutableState<String?>
) {
    // The handlers run in chain order, so cancellation is rethrown before the error state is
    // touched.
    runCatching { MusicApi.songLink(context, track.id, null) }
        // Cancellation is not an error to show; let it propagate.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { link ->
            val cb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cb.setPrimaryClip(ClipData.newPlainText("1ife", link))
            Toast.makeText(context, context.getString(R.string.mobile_playLinkCopied), Toast.LENGTH_SHORT).show()
            onDismiss()
        }
        .onFailure { error.value = it.message }
}
