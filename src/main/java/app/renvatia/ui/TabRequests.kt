/*
 * Holds process-wide requests that one tab leaves for another to act on. Plain var fields are not
 * snapshot state, so the receiving tab only sees them when it next reads them. Fields backed by
 * mutableStateOf make readers recompose when they are written. Under the default structural
 * equality, assigning a value equal to the current one notifies no one. Int counters use
 * mutableIntStateOf.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

// Requests handed from one tab to another.
object TabRequests {
    /**
     * Setting any of these plain vars recomposes nothing, so a receiver that is already on screen
     * will not notice the change by itself.
     */
    var calendarDay: String? = null
    var calendarTool: String? = null
    var filesScope: String? = null
    var gpsMonth: String? = null
    var lifeAge: Int? = null
    var lifePostId: String? = null
    var storiesYear: Int? = null
    /**
     * Boolean flags start false and nullable requests start null, so null or false means nothing
     * is pending.
     */
    val calendarMembers = mutableStateOf(false)
    val chatGroups = mutableStateOf(false)
    val chatAddGroup = mutableStateOf(false)
    val chatAddFriend = mutableStateOf(false)
    val sharedMusic = mutableStateOf<SharedTarget?>(null)
    val sharedMedia = mutableStateOf<SharedTarget?>(null)
    val sharedMovie = mutableStateOf<SharedTarget?>(null)
    val calendarSpace = mutableStateOf<String?>(null)
    val calendarFinanceKind = mutableStateOf<String?>(null)
    val calendarFinanceItem = mutableStateOf<String?>(null)
    val calendarFinanceMode = mutableStateOf<String?>(null)
    val calendarSharedNote = mutableStateOf<String?>(null)
    val calendarPlan = mutableStateOf<String?>(null)
    val calendarBillId = mutableStateOf<String?>(null)
    val settingsPage = mutableStateOf<String?>(null)
    val storiesDay = mutableStateOf<String?>(null)
    val gpsDay = mutableStateOf<String?>(null)
    val gpsCosts = mutableStateOf(false)
    /**
     * Int counters start at zero and keep their value unboxed in an int state.
     */
    val calendarAsk: MutableIntState = mutableIntStateOf(0)
    val homeDayTab = mutableStateOf<String?>(null)
    private val chatTarget: MutableState<String?> = mutableStateOf(null)
    /**
     * This looks like a plain property, but the getter reads chatTarget.value, so composables that
     * read it still recompose when it changes.
     */
    var chatConversation: String?
        get() = chatTarget.value
        set(value) {
            chatTarget.value = value
        }
    val chatUnread: MutableIntState = mutableIntStateOf(0)
    val chatRoomOpen = mutableStateOf(false)
    val pendingOffers: MutableIntState = mutableIntStateOf(0)
    val playPending: MutableIntState = mutableIntStateOf(0)
    val musicNew: MutableIntState = mutableIntStateOf(0)
    val adultTab = mutableStateOf<String?>(null)
    val torrentCatalog = mutableStateOf<String?>(null)
    val marketplace = mutableStateOf<String?>(null)
    val playPasses = mutableStateOf(false)

    /**
     * Because this is a data class, writing an equal SharedTarget to a state does not notify
     * its readers, and targetId may be null.
     */
    data class SharedTarget(val grantId: String, val targetId: String?, val type: String)
}
