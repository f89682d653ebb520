/*
 * Holds the shared phone-link state as a singleton: one latest notification, the current media and
 * the current call, each exposed as a read-only StateFlow over a private MutableStateFlow. The
 * post, update and clear methods replace whole values, and collectors see each new value.
 * Dismissed notification IDs go into a set, and an ID leaves the set when it is posted again.
 */
package app.renvatia.travel.phonelink

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PhoneLinkState {

    /**
     * The timestamp defaults to the moment the item is built, in epoch milliseconds, unless given.
     */
    data class NotificationItem(
        val id: String,
        val packageName: String,
        val appName: String,
        val title: String,
        val text: String,
        val timestamp: Long = System.currentTimeMillis()
    )

    data class MediaInfo(
        val trackName: String = "",
        val artist: String = "",
        val album: String = "",
        val isPlaying: Boolean = false,
        val packageName: String = ""
    )

    data class CallInfo(
        val callerName: String = "",
        val phoneNumber: String = "",
        val isRinging: Boolean = false,
        val isActive: Boolean = false
    )

    // Latest notification that hasn't been dismissed
    private val _latestNotification = MutableStateFlow<NotificationItem?>(null)
    val latestNotification: StateFlow<NotificationItem?> = _latestNotification.asStateFlow()

    // Current playing media
    private val _mediaInfo = MutableStateFlow(MediaInfo())
    val mediaInfo: StateFlow<MediaInfo> = _mediaInfo.asStateFlow()

    // Current call state
    private val _callInfo = MutableStateFlow(CallInfo())
    val callInfo: StateFlow<CallInfo> = _callInfo.asStateFlow()

    // Notification IDs the user has dismissed
    private val dismissedIds = mutableSetOf<String>()

    /**
     * Posting always replaces the latest notification, so only the most recent one is kept.
     */
    fun postNotification(item: NotificationItem) {
        // A newly posted notification clears any earlier dismissal of the same ID
        if (item.id in dismissedIds) {
            dismissedIds.remove(item.id)
        }
        _latestNotification.value = item
    }

    /**
     * Records the ID even when it is not the current notification.
     */
    fun dismissNotification(id: String) {
        dismissedIds.add(id)
        if (_latestNotification.value?.id == id) {
            _latestNotification.value = null
        }
    }

    /**
     * Unlike dismissNotification, clears without adding any ID to the dismissed set.
     */
    fun clearNotification() {
        _latestNotification.value = null
    }

    fun updateMedia(info: MediaInfo) {
        _mediaInfo.value = info
    }

    fun updateCall(info: CallInfo) {
        _callInfo.value = info
    }

    /**
     * Resets to defaults: empty strings, with isRinging and isActive both false.
     */
    fun clearCall() {
        _callInfo.value = CallInfo()
    }
}
