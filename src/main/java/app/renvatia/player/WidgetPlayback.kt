/*
 * Keeps one shared snapshot of what a media3 Player is playing, tagged with an owner string, and
 * lets callers act on that player only while the snapshot still matches. The publish method reads
 * the player and stores either a full snapshot or null. The set method drops unchanged values and
 * calls onChanged after each real change. The control method re-checks visibility, the expected
 * owner and id, and the player's live item before it runs one command.
 */
package app.renvatia.player

import androidx.media3.common.Player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object WidgetPlayback {
    data class Snapshot(
        val owner: String,
        val id: String,
        val title: String,
        val playing: Boolean,
        val hasNext: Boolean,
    )
    enum class Command { Toggle, Next, Stop }

    /**
     * Called from set on whatever thread ran publish or clear; Volatile makes a newly assigned
     * callback visible across threads.
     */
    @Volatile var onChanged: (() -> Unit)? = null
    private val mutable = MutableStateFlow<Snapshot?>(null)
    val state: StateFlow<Snapshot?> get() = mutable

    fun publish(player: Player, owner: String?) {
        val item = player.currentMediaItem
        // A blank owner, a missing or blank media id, or an empty queue publishes null rather than
        // a partial snapshot.
        val snapshot = if (owner.isNullOrBlank() || item == null || item.mediaId.isBlank() || player.mediaItemCount == 0) null
        else Snapshot(
            owner = owner,
            id = item.mediaId,
            title = player.mediaMetadata.title?.toString().orEmpty(),
            playing = player.playWhenReady && player.playbackState != Player.STATE_ENDED,
            hasNext = player.hasNextMediaItem(),
        )
        set(snapshot)
    }

    fun clear() = set(null)

    /**
     * A null owner never matches, and nothing is visible while adultUnlocked is false, even if a
     * snapshot is stored.
     */
    fun visibleFor(owner: String?, adultUnlocked: Boolean): Snapshot? =
        state.value?.takeIf { adultUnlocked && owner != null && it.owner == owner }

    fun control(
        player: Player,
        owner: String?,
        adultUnlocked: Boolean,
        expectedOwner: String,
        expectedId: String,
        command: Command,
    ): Boolean {
        val snapshot = visibleFor(owner, adultUnlocked) ?: return false
        // The expected owner and id must match the stored snapshot, and the next line checks them
        // against the live player, so a command aimed at an item that has since changed is
        // refused.
        if (snapshot.owner != expectedOwner || snapshot.id != expectedId) return false
        if (player.currentMediaItem?.mediaId != expectedId || player.mediaItemCount == 0) return false
        return when (command) {
            // Each branch checks the exact command it is about to use.
            Command.Toggle -> {
                if (!player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) false
                else {
                    // Uses the same playing rule as publish, so a toggle always agrees with the
                    // snapshot's playing flag.
                    if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) player.pause()
                    else {
                        if (player.playbackState == Player.STATE_ENDED) {
                            // An ended player is rewound first; without the seek command the
                            // toggle returns false and never calls play.
                            if (!player.isCommandAvailable(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)) return false
                            player.seekToDefaultPosition()
                        }
                        // An idle player has to be prepared again before it can play.
                        if (player.playbackState == Player.STATE_IDLE && player.isCommandAvailable(Player.COMMAND_PREPARE)) player.prepare()
                        player.play()
                    }
                    true
                }
            }
            Command.Next -> {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM) && player.hasNextMediaItem()) {
                    player.seekToNextMediaItem(); true
                } else false
            }
            Command.Stop -> {
                // Both commands are required because Stop also empties the queue.
                if (!player.isCommandAvailable(Player.COMMAND_STOP) || !player.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) false
                else { player.stop(); player.clearMediaItems(); true }
            }
        }
    }

    private fun set(snapshot: Snapshot?) {
        // Data class equality means republishing identical values never fires onChanged.
        if (mutable.value == snapshot) return
        mutable.value = snapshot
        onChanged?.invoke()
    }
}
