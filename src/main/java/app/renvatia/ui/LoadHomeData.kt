/*
 * Starts every home load as a sibling coroutine in the receiver scope, and each load fills the
 * Compose state it was given. The remote payload and the day loads share the error state. No load
 * waits for another, so results land in any order.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// One parallel fetch of everything a home load needs.
// The last launch is returned.
fun CoroutineScope.loadHomeData(
    ctx: Context,
    home: MutableState<HomePayload?>, loading: MutableState<Boolean>, error: MutableState<String?>,
    days: MutableState<List<HomeApi.Day>>, moreDays: MutableState<Set<LocalDate>>,
    inbox: MutableState<List<Comment>>, given: MutableState<List<Comment>>,
    chapters: MutableState<List<Chapter>>, upcoming: MutableState<List<Chapter>>,
    friends: MutableState<List<Friend>>, pausedDevices: MutableState<Set<String>>,
    verified: MutableState<List<String>>,
): Job {
    launch { loadRemote(ctx, home, loading, error) }
    launch { loadDays(ctx, days, moreDays, error) }
    launch { loadInbox(ctx, inbox, given) }
    launch { loadChapters(ctx, chapters) }
    launch { loadUpcoming(ctx, upcoming) }
    launch { loadFriends(ctx, friends) }
    launch { loadPausedDevices(ctx, pausedDevices) }
    launch { loadVerified(ctx, verified) }
    // Only the account load's Job is returned, so joining or cancelling it leaves the other eight
    // loads untouched.
    return launch { loadAccount(ctx) }
}
