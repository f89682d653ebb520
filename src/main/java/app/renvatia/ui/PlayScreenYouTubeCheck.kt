/*
 * Probes a YouTube link through MusicApi and writes the outcome into two Compose states, so a
 * dialog can drop its busy flag and read a check tied to exactly that link.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException

/**
 * Runs the YouTube probe for [url], clears [checking] and stores the result in [check]
 * with its url set to [url]. On failure an empty check for [url] is stored instead;
 * cancellation is passed on.
 */
internal suspend fun checkYouTube(
    ctx: Context,
    url: String,
    checking: MutableState<Boolean>,
    check: MutableState<MusicApi.DownloadCheck?>,
) {
    val r = try {
        Result.success(MusicApi.checkYouTube(ctx, url))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    checking.value = false
    // Fall back to an empty check so the dialog still has an entry for this link.
    check.value = (r.getOrNull() ?: MusicApi.DownloadCheck(url, null, emptyList())).copy(url = url)
}
