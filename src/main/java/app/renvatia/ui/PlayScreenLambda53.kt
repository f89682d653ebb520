/*
 * Renders the confirm button of a new-playlist dialog, which creates the playlist through MusicApi
 * on the given scope and reports the outcome through shared Compose states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Create button. Enabled only when the name is non-blank — no separate validation
 * message, the disabled state carries that. On success it clears [newPlaylist] and
 * bumps [reload]; on failure the message goes to [error].
 */
@Composable
internal fun PlayScreenLambda53(
    scope: CoroutineScope,
    context: Context,
    name: MutableState<String>,
    newPlaylist: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>,
) {
    TextButton(
        enabled = name.value.isNotBlank(),
        onClick = {
            scope.launch {
                val r = try {
                    Result.success(MusicApi.createPlaylist(context, name.value.trim()))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                r.onSuccess {
                    newPlaylist.value = false
                    // Incrementing, for example from 3 to 4, always yields a new value for
                    // anything observing reload, even when nothing else changed.
                    reload.value = reload.value + 1
                }
                r.onFailure { error.value = it.message }
            }
        },
    ) { Txt("Create", role = Txt.body) }
}
