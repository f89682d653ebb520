package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

/** Stars every selected file, ignoring failures but not cancellation, then reloads. */
suspend fun starSelected(selected: MutableState<Set<String>>, context: Context, reload: MutableState<Int>) {
    // A failed id is skipped so the rest still get starred, but cancellation is rethrown to stop
    // the loop.
    selected.value.forEach { id ->

        runCatching { DriveApi.setStarred(context, id, true) }.onFailure { if (it is CancellationException) throw it }

    }

    // Reloads even if every call failed; the selection is left as it was.
    loadFiles(reload)
}
