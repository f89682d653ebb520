/*
 * Runs the download inside runCatching so a failure clears the progress instead of throwing. After
 * either outcome, progressState is back to null.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.AppUpdate
import java.io.File

/** Downloads [ready] while reporting progress and hands the APK to the
 *  installer; on failure the progress is simply cleared. */
internal suspend fun downloadUpdate(
    ctx: Context,
    ready: AppUpdate.Release,
    progressState: MutableState<Float?>,
) {
    runCatching { AppUpdate.download(ctx, ready) { progressState.value = it } }
        .onSuccess {
            // Cleared before install, so the progress display ends once the file is ready.
            progressState.value = null
            AppUpdate.install(ctx, it)
        }
        .onFailure { progressState.value = null }
}
