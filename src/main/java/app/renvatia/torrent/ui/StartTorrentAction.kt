/*
 * Builds a click handler that starts a torrent. It hands the shared action helper its scope,
 * context, owner, working counter and error state, plus a block that either selects files or
 * resumes and then starts the service.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.select
import app.renvatia.torrent.TorrentService
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

internal class StartTorrentAction(
    private val torrent: TorrentSnapshot,
    private val context: Context,
    private val scope: CoroutineScope,
    private val owner: String,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        action(scope, context, owner, workingCount, error) {
            // Only the "select" state picks files; every other state resumes by hash.
            if (torrent.record.state == "select") {
                // Playable means audio, video or subtitle and not deleted; e.g. files 0 video, 1
                // text, 2 deleted video give {0}.
                val playable = torrent.files
                    .filter { file ->
                        (file.audio || file.video || file.subtitle) && !file.deleted
                    }
                    .map { file -> file.index }
                    .toSet()
                TorrentEngine.select(
                    torrent.record.hash,
                    // Without any playable file, select every file that is not deleted.
                    playable.ifEmpty {
                        torrent.files
                            .filter { file -> !file.deleted }
                            .map { file -> file.index }
                            .toSet()
                    },
                )
            } else {
                TorrentEngine.resume(torrent.record.hash)
            }
            // Runs after both the select branch and the resume branch.
            TorrentService.start(context)
        }
    }
}
