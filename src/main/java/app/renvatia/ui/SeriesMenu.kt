/*
 * What a show's menu (SeriesMenuContent and its buttons) calls: its mode switch, its actions run
 * while busy (`act`, `seriesMenuAct`), favourite and the removal of a show shared to the account.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "menu", "edit", "share" or "delete". */
internal fun setSeriesMenuMode(mode: MutableState<String>, to: String) { mode.value = to }

/** Runs a show's action while [busy]: onChanged once it is done, its failure's message into [error]. */
internal fun act(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, onChanged: () -> Unit, block: suspend () -> Unit) {
    busy.value = true
    scope.launch {
        runCatching { block() }
            .onFailure { if (it is CancellationException) { busy.value = false; throw it } }
            .onSuccess { onChanged() }
            .onFailure { error.value = it.message }
        busy.value = false
    }
}

internal fun seriesMenuAct(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, onChanged: () -> Unit, block: suspend () -> Unit) =
    act(scope, busy, error, onChanged, block)

internal suspend fun toggleFavorite(context: Context, show: MusicApi.Series) = SeriesMenuFavoriteToggle(context, show)()

/** Drops a show shared to the account (its grant). */
internal suspend fun removeShare(context: Context, show: MusicApi.Series) = MusicApi.removeShared(context, requireNotNull(show.sharedGrantId))
