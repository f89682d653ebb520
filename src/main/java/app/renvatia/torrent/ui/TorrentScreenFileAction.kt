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
    val list: List<TorrentFile>,
    val state: MutableState<Int?>,
    val state1: MutableState<Int>,
    val state2: MutableState<String?>,
    val pair: Pair<String, Long>,
    val name: String,
    val context: android.content.Context,
    val label: String,
    val state3: MutableState<Map<String, Long?>?>,
    val state4: MutableState<String?>,
    val scope: CoroutineScope,
    val state5: MutableIntState,
    val state6: MutableState<Boolean>
) : (String) -> String? {
    override fun invoke(p1: String): String? {
        // Parameter names differ from field names here: the file goes in as positions, the list as
        // hashes, name as tmdbKey and label as tmdbLang, while the invoke argument becomes name.
        // Keep this mapping when adding or moving fields.
        return onTorrentFileSelected(
            positions = file,
            hashes = list,
            currentIndex = state,
            pendingIndex = state1,
            pendingName = state2,
            pendingPositions = pair,
            tmdbKey = name,
            context = context,
            tmdbLang = label,
            collectedPositions = state3,
            movePickerError = state4,
            scope = scope,
            state5 = state5,
            state6 = state6,
            name = p1,
        )
    }
}
