/*
 * Turns a player timeline into queue entries in play order, shuffle included. Each entry gets an
 * identity number that stays the same across reads while the entry remains. clear forgets all
 * identities, but the counter keeps rising, so new identities never repeat old ones.
 */
package app.renvatia.player

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline

/** Assigns stable identities to timeline windows; repeated uids are told apart by occurrence and stale keys are dropped. */
internal class PlaybackQueueSnapshot {
    private val identities = mutableMapOf<Any, Long>()
    private var nextIdentity = 1L

    fun clear() = identities.clear()

    fun read(
        timeline: Timeline,
        shuffleEnabled: Boolean,
        itemAt: (Int) -> MediaItem,
    ): List<Music.QueueEntry> {
        val occurrenceKeys = linkedSetOf<Any>()
        val snapshot = mutableListOf<Music.QueueEntry>()
        val window = Timeline.Window()
        var index = timeline.getFirstWindowIndex(shuffleEnabled)
        val occurrences = mutableMapOf<Any, Int>()
        // The size bound ends the walk after windowCount entries even if next indices cycle.
        while (index != C.INDEX_UNSET && snapshot.size < timeline.windowCount) {
            val uid = timeline.getWindow(index, window).uid
            // For uids A, B, A the keys are A, B and (A, 1), so a repeated item gets its own
            // identity.
            val occurrence = occurrences.merge(uid, 1, Int::plus)!! - 1
            val key = if (occurrence == 0) uid else uid to occurrence
            occurrenceKeys += key
            snapshot += Music.QueueEntry(
                identity = identities.getOrPut(key) { nextIdentity++ },
                index = index,
                mediaItem = itemAt(index),
            )
            index = timeline.getNextWindowIndex(index, Player.REPEAT_MODE_OFF, shuffleEnabled)
        }
        // Keys unseen in this read are dropped, so an item removed and re-added gets a new
        // identity.
        identities.keys.retainAll(occurrenceKeys)
        return snapshot
    }
}
