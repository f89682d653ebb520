/*
 * Loads state, checks the owner, then launches at most one poll job bound to the current
 * generation.
 */
package app.renvatia.torrent

import android.content.Context
import kotlinx.coroutines.launch

internal suspend fun TorrentEngine.run(context: Context) {
    serialized {
        load(context)
        checkOwner()
        if (poll?.isActive == true) return@serialized
        _busy.value = true
        val epoch = generation
        poll = scope.launch { runPoll(this, epoch) }
    }
}
