/*
 * Builds a coroutine block that loads up to 14 days into days, sets moreDays from the page size,
 * and stores any failure's message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * For example, 14 returned days set moreDays true and 9 set it false; on failure both keep their
 * previous values.
 */
fun homeDaysAction(
    context: Context,
    days: MutableState<List<HomeApi.Day>>,
    moreDays: MutableState<Boolean>,
    error: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
    runCatching { HomeApi.days(context, limit = 14) }
        // Cancellation has to reach the coroutine instead of being shown as an error.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { result ->
            days.value = result
            // A full page means there may be older days to load.
            moreDays.value = result.size >= 14
        }
        .onFailure { error.value = it.message }
}
