/*
 * Keeps one map from topic to the last emitted time and key, read and updated only inside the
 * synchronized due.
 */
package app.renvatia.torrent

/** Emit first and changed facts immediately, then at most one unchanged fact per everyMs. */
class TorrentLogPace(private val everyMs: Long = TorrentLog.EVERY_MS) {
    private val last = HashMap<String, Pair<Long, String>>()

    @Synchronized
    fun due(what: String, key: String, now: Long): Boolean {
        val previous = last[what]
        if (previous != null && previous.second == key && now - previous.first < everyMs) return false
        // Passing resets the timer, even when the key is unchanged.
        last[what] = now to key
        return true
    }
}
