package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Avatar
import app.renvatia.ui.kit.Screen
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Home screen: sets up the screen's state, runs its loading effects and builds the layout.
@Composable
fun HomeScreen(
    onOpenSettings: () -> Unit,
    onOpenLife: (Int) -> Unit = {},
    onOpenCalendar: (String) -> Unit = {},
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val account = RenvaTiaAuth.account(ctx)
    var home by remember { mutableStateOf<HomeApi.Home?>(null) }
    var days by remember { mutableStateOf<List<HomeApi.Day>>(emptyList()) }
    var canLoadMoreDays by remember { mutableStateOf(true) }
    var inbox by remember { mutableStateOf<List<HomeApi.Inbox>>(emptyList()) }
    var given by remember { mutableStateOf<List<HomeApi.Given>>(emptyList()) }
    var chapters by remember { mutableStateOf<List<HomeApi.Chapter>>(emptyList()) }
    var friends by remember { mutableStateOf<List<GpsWebApi.Friend>>(emptyList()) }
    var verified by remember { mutableStateOf(true) } // optimistic until a check says otherwise
    var resentLink by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(true) }
    var refreshing by remember { mutableStateOf(false) }
    var reloadTick by remember { mutableIntStateOf(0) }
    var viewing by remember { mutableStateOf<HomeApi.Entry?>(null) }
    val appVersion = remember {
        // Falls back to "?" when the package lookup fails or versionName is null.
        runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?"
    }
    // The in-app event log viewer, opened from the top bar.
    var showDebugLog by remember { mutableStateOf(false) }

    // Keyed on reloadTick, so each bump cancels a running load and starts a new one; that new run
    // resets loading and refreshing.
    LaunchedEffect(reloadTick) {
        // Only blank the screen on the very first load; later reloads re-fetch in
        // the background so the existing content stays in place.
        if (home == null) loading = true
        error = null
        // Cancellation propagates; any other failure is shown as the error.
        try {
            home = HomeApi.home(ctx)
            days = HomeApi.days(ctx)
            // A first page of at least 10 days may have older days behind it; fewer means the
            // whole timeline is already loaded.
            canLoadMoreDays = days.size >= 10
            val g = HomeApi.grants(ctx)
            inbox = g.first; given = g.second
            chapters = HomeApi.chronicles(ctx)
        } catch (e: CancellationException) {
            // Rethrown so a restart or leaving the screen cancels the load instead of showing the
            // cancellation as an error.
            throw e
        } catch (e: Throwable) {
            error = e.message
        }
        // A failed friends fetch keeps the previous list.
        friends = try { GpsWebApi.friends(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { friends }
        // A failed email check counts as verified; it never shows an error state.
        verified = try { HomeApi.emailVerified(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { true }
        // Pull the signed-in account's own settings onto this device.
        RenvaTiaAuth.syncAccountSettings(ctx)
        // Reached after both success and failure, so the spinner and refresh indicator always
        // clear.
        loading = false
        refreshing = false
    }

    // 15s inbox poll so incoming / accepted shares surface while the app is open.
    LaunchedEffect(Unit) {
        // Runs for as long as the screen is composed, separately from reloads; it stops when the
        // screen leaves composition.
        while (true) {
            delay(15_000)
            // A failed poll keeps the current inbox and given lists and tries again on the next
            // tick.
            val g = try { HomeApi.grants(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { null }
            if (g != null) { inbox = g.first; given = g.second }
        }
    }

    // Only shares with status "pending" count toward the subtitle and the avatar badge.
    val waiting = inbox.count { it.status == "pending" }
    Screen(
        title = account?.label ?: "1ife",
        subtitle = "1ife.app/${account?.handle ?: ""} · v$appVersion" +
            if (waiting > 0) " · " + stringResource(R.string.shares_waitingCount, waiting.toString()) else "",
        actions = {
            // Initial of the account label with the pending-share count; tap opens settings.
            Avatar(
                (account?.label ?: "?").take(1).uppercase(Locale.ROOT),
                waiting,
                RenvaTiaAuth.avatarUrl(ctx),
                onOpenSettings,
            )
        },
        // Debug log: opens the in-app event log sheet.
        onOpenDebugLog = { showDebugLog = true },
    ) {
        // Pull-to-refresh over the Home content; bumps the reload tick on demand.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { refreshing = true; reloadTick += 1 },
            // Fill the screen's content area.
            modifier = Modifier.fillMaxSize(),
        ) {
        when {
            loading -> { Text(stringResource(R.string.common_loading), color = Muted) }
            // Checked after loading, so a failed background reload replaces the loaded list with
            // the error and a retry button.
            error != null -> {
                Text("Couldn't load: $error", color = MaterialTheme.colorScheme.error)
                // Retry bumps the tick, which restarts the load effect.
                Button(onClick = { reloadTick += 1 }) { Text(stringResource(R.string.common_retry)) }
            }
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                item {
                    HomeGreeting(
                        home = home, days = days, accountLabel = account?.label, verified = verified,
                        sent = resentLink, onResend = {
                            resentLink = false
                            scope.launch { runCatching { HomeApi.resendVerification(ctx) }; resentLink = true }
                        },
                    )
                }
                item {
                    ReachableShareCard(
                        friends = friends,
                        onOpenPerson = {},
                        onAdd = {},
                    )
                }
                item {
                    SendAlertBlock(
                        send = home?.send,
                        given = given,
                        onEdit = {},
                    )
                }
                if (given.isNotEmpty()) {
                    item {
                        Text("SHARING WITH", style = MaterialTheme.typography.labelSmall, color = Muted)
                    }
                    // Rows are keyed by grant id; a change from a row triggers a full reload.
                    items(given, key = { it.id }) { g -> GivenRow(ctx, g, scope) { reloadTick += 1 } }
                }
                item { TimelineHeader() }
                item { HomeStatePill(home, inbox, chapters, onOpenLife) }
                itemsIndexed(days, key = { _, d -> d.instant }) { _, day ->
                    EntryCard(
                        ctx = ctx, entry = day, viewerTz = home?.isoTz,
                        onClick = {
                            scope.launch {
                                // Only the day's first entry is opened; a day with no entries
                                // opens nothing.
                                val opened = HomeApi.day(ctx, day.instant)
                                if (opened.entries.isNotEmpty()) viewing = opened.entries.first()
                            }
                        },
                        onChanged = { reloadTick += 1 },
                    )
                }
                item {
                    if (days.isEmpty()) {
                        Text(
                            stringResource(R.string.home_emptyTimeline),
                            color = Muted, modifier = Modifier.padding(top = 12.dp),
                        )
                    } else if (canLoadMoreDays) {
                        TextButton(
                            onClick = {
                                scope.launch {
                                    // The last loaded day is the oldest; this branch is reached
                                    // only when days is non-empty.
                                    val oldest = days.last()
                                    // A failed page load leaves days and the button unchanged, so
                                    // tapping again retries.
                                    runCatching {
                                        val older = HomeApi.days(ctx, beforeInstant = oldest.instant)
                                        // LazyColumn keys rows by instant, so an older page that
                                        // overlaps the loaded days is filtered first; a repeated
                                        // key would make the list throw.
                                        val existing = days.mapTo(HashSet()) { it.instant }
                                        days = days + older.filterNot { it.instant in existing }
                                        // A page shorter than a full page means the oldest day has
                                        // been reached, so the load-more button disappears.
                                        canLoadMoreDays = older.size >= DAY_PAGE_SIZE
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(stringResource(R.string.archive_loadMore)) }
                    }
                }
            }
        }
        }
    }

    // The viewer is drawn over the screen while an entry is selected; closing it clears the
    // selection.
    viewing?.let { e -> EntryViewer(e) { viewing = null } }
    if (showDebugLog) DebugLogSheet(appVersion) { showDebugLog = false }
}
