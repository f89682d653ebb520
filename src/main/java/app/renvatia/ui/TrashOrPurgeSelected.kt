package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

/** In the bin the selected files are purged; elsewhere they are moved to the bin. */
suspend fun trashOrPurgeSelected(selected: MutableState<Set<String>>, context: Context, place: MutableState<FilesPlace>, reload: MutableState<Int>) {
    // place is read again for each id, so a change mid-loop switches later ids between purge and
    // trash.
    selected.value.forEach { id ->

        runCatching { if (place.value == FilesPlace.Bin) DriveApi.purgeFile(context, id) else DriveApi.trashFile(context, id) }.onFailure { if (it is CancellationException) throw it }

    }

    // Reloads after every id has been tried, whatever failed; the selection is not cleared.
    loadFiles(reload)
}
