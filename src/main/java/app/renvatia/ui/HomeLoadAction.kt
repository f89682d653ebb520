/*
 * Builds a coroutine block that fetches the home data, stores it and clears the loading flag on
 * success, or stores the failure's message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

fun homeLoadAction(
    context: Context,
    home: MutableState<HomeApi.Home?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
    runCatching { HomeApi.home(context) }
        // Cancellation has to reach the coroutine instead of being shown as an error.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { result ->
            home.value = result
            // loading is only cleared here, so after a failure it stays true while error holds the
            // message.
            loading.value = false
        }
        .onFailure { error.value = it.message }
}
