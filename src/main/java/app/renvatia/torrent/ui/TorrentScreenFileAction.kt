/*
 * Binds fourteen values for onTorrentFileSelected and exposes that call as a String -> String?
 * function, so the caller supplies only the chosen name at call time. The stored values and states
 * are handed on unchanged, which lets the called code read and write the shared Compose states.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentFile
import kotlinx.coroutines.CoroutineScope

class TorrentScreenFileAction(
    val file: TorrentFile,
    val files: List<TorrentFile>,
    val currentIndex: MutableState<Int?>,
    val pendingIndex: MutableState<Int>,
    val pendingName: MutableState<String?>,
    val pendingPositions: Pair<String, Long>,
    val tmdbKey: String,
    val context: android.content.Context,
    val tmdbLang: String,
    val collectedPositions: MutableState<Map<String, Long?>?>,
    val movePickerError: MutableState<String?>,
    val scope: CoroutineScope,
    val state5: MutableIntState,
    val state6: MutableState<Boolean>
) : (String) -> String? {
    override fun invoke(p1: String): String? {
        // The invoke argument is the typed name.
        return onTorrentFileSelected(
            file = file,
            files = files,
            currentIndex = currentIndex,
            pendingIndex = pendingIndex,
            pendingName = pendingName,
            pendingPositions = pendingPositions,
            tmdbKey = tmdbKey,
            context = context,
            tmdbLang = tmdbLang,
            collectedPositions = collectedPositions,
            movePickerError = movePickerError,
            scope = scope,
            state5 = state5,
            state6 = state6,
            name = p1,
        )
    }
}
