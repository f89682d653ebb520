/*
 * Cuts the selected start..end span of the source MP3 into a clip and reports the outcome through
 * Compose state.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.cut.Mp3Index
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Cut the current start..end range of [src] into a clip. */
internal fun saveClipTask(
    ctx: Context, idx: Mp3Index, src: File, dir: File, t: MusicApi.Track,
    start: MutableLongState, end: MutableLongState,
): Uri? = saveClip(ctx, idx, src, dir, t, start.longValue, end.longValue)

/** Save the clip on the IO dispatcher, then store the result or the
 *  failure message and clear the saving flag. */
internal suspend fun saveCutClip(
    ctx: Context, idx: Mp3Index, src: File, dir: File, t: MusicApi.Track,
    start: MutableLongState, end: MutableLongState,
    saved: MutableState<Uri?>, failed: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    // Any exception from the IO work ends up in failed. An exception with no message falls back to
    // the localized cut-failed string.
    runCatching {
        withContext(Dispatchers.IO) {
            // The start and end values are read here, inside the IO block, not when saveCutClip is
            // called.
            saveClipTask(ctx, idx, src, dir, t, start, end)
        }
    }.onSuccess { saved.value = it }.onFailure {
        if (it is CancellationException) throw it
        failed.value = it.message ?: ctx.getString(R.string.mobile_playCutFailed)
    }
    // This runs after either outcome, so the saving flag clears whether the save succeeded or
    // failed.
    saving.value = false
}
