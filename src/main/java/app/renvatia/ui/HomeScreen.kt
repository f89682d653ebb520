/*
 * Builds the Home screen: HomeScreen owns all screen state, loads it through HomeApi and GpsWebApi
 * in an effect that reruns whenever reloadTick is bumped, and polls share grants every 15 seconds.
 * The loaded lists flow down as plain parameters into cards for the greeting, friends, send
 * alerts, given grants, share inbox and chapters, and a paged day timeline. Those cards report
 * taps and changes back through callbacks, and most changes just bump reloadTick so everything is
 * fetched again. Tapping a timeline entry fetches its day and shows the entry in a full-screen
 * viewer dialog. WhereBand is a separate card that switches one map between pins, track and
 * friends, and the remaining helpers format dates, kind labels, thumbnails and an activity grid.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import app.renvatia.map.MapPin
import app.renvatia.map.TrackVectorMap
import app.renvatia.net.GpsWebApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.Segmented
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Avatar
import app.renvatia.ui.kit.Screen
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

// Band heading: the profile mark, a single-line title with an optional subtitle,
// and optional trailing content, laid out in one row.
@Composable
fun BandHeading(
    mark: String,
    title: String,
    subtitle: String?,
    content: @Composable (() -> Unit)? = null,
) {
    // The title column takes weight 1f, so it fills the width the mark and trailing content leave,
    // and a long title or subtitle is cut to one line instead of pushing the trailing content off
    // the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm)
    ) {
        // The mark string is joined straight into the image path, so each caller's mark picks its
        // own graphic; Fit keeps the whole graphic inside the 28 dp square without cropping.
        RemoteThumb(
            url = "https://brand.example/graphics/profile-mark-" + mark + ".png",
            modifier = Modifier.size(28.dp),
            contentScale = ContentScale.Fit
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = Txt.h3, color = C.ink, maxLines = 1)
            subtitle?.let {
                Text(it, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Trailing content is drawn only when a caller passes it; a null slot leaves just the mark
        // and the titles.
        content?.invoke()
    }
}

/**
 * Full-screen viewer for one entry, shown as a dialog. Its share state (whether the field is open,
 * the typed handle and the result note) is held in remember, so it is discarded when the viewer
 * leaves the composition.
 */
@Composable
private fun EntryViewer(entry: HomeApi.Entry, onClose: () -> Unit) {
    val ctx = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    val shareOpen = remember { mutableStateOf(false) }
    val handle = remember { mutableStateOf("") }
    val note = remember { mutableStateOf<String?>(null) }
    // usePlatformDefaultWidth = false lets the dialog span the whole window instead of the
    // platform's narrower default dialog width.
    androidx.compose.ui.window.Dialog(onDismissRequest = onClose,
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        // The backdrop is the close target: a tap that no child handles, including one on the
        // image or body text, reaches this click and calls onClose.
        Box(
            Modifier.fillMaxSize().background(C.navy.copy(alpha = 0.96f)).clickable(onClick = onClose),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(S.md)) {
                // Prefers the full media over the thumbnail. A missing ratio counts as square, and
                // the ratio is clamped to 0.5..2, so 3.0 is drawn as 2:1 and 0.25 as 1:2, which
                // keeps very tall or wide media from taking over the screen.
                AsyncImage(
                    model = entry.mediaUrl ?: entry.thumbUrl, contentDescription = entry.body,
                    modifier = Modifier.fillMaxWidth().aspectRatio((entry.ratio ?: 1.0).toFloat().coerceIn(0.5f, 2f)),
                    contentScale = ContentScale.Fit,
                )
                entry.body?.let {
                    Text(
                        it, color = C.onBlue, style = Txt.body,
                        modifier = Modifier.padding(horizontal = S.lg),
                    )
                }
                // Only shorts with a media URL get a play chip; setDataAndType sets both the URI
                // and a video MIME type so the system offers video-capable apps.
                if (entry.kind == "short" && entry.mediaUrl != null) {
                    Chip(stringResource(R.string.nav_clips), true) {
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entry.mediaUrl)).setDataAndType(android.net.Uri.parse(entry.mediaUrl), "video/*"))
                    }
                }
                // Any entry with a song URL gets a listen chip, which hands the URL to an
                // audio-capable app in the same way.
                entry.songUrl?.let {
                    Chip(stringResource(R.string.nav_music), true) {
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setDataAndType(android.net.Uri.parse(it), "audio/*"))
                    }
                }
                // Offer the entry to a handle (Share to); the note says whether it went out.
                Chip(stringResource(R.string.mobile_shareTo), shareOpen.value) { shareOpen.value = !shareOpen.value }
                if (shareOpen.value) {
                    // Each edit is trimmed and then loses one leading @, so typing " @ana" stores
                    // "ana"; this stored value is what gets sent.
                    SharedField(handle.value, { handle.value = it.trim().removePrefix("@") }, stringResource(R.string.settings_handle),
                        modifier = Modifier.padding(horizontal = S.lg))
                    Chip(stringResource(R.string.shares_send), true) {
                        // The send runs in this composable's scope, so leaving the viewer cancels
                        // a send still in flight; entryShareAction receives note and shareOpen,
                        // the states this viewer reads for the result line and the field's
                        // visibility.
                        scope.launch { entryShareAction(ctx, entry, handle.value, "", {}, note, shareOpen)(this) }
                    }
                }
                // Shown whenever note holds text; it is null until a share sets it.
                note.value?.let { Text(it, color = C.onBlue, style = Txt.sm) }
            }
        }
    }
}

/**
 * Card with one map whose content depends on the selected view. Only that view's data reaches the
 * map and the other two lists are passed empty, so switching views drops the previous view's
 * markers.
 */
@Composable
fun WhereBand(
    home: HomeApi.Home?,
    friends: List<GpsWebApi.Friend>,
    onOpenPin: (HomeApi.Pin) -> Unit,
) {
    var place by remember { mutableStateOf(Place.Pins) }
    // This map drives the segmented control both ways: it supplies the labels shown and maps a
    // picked label back to its Place. Every Place has an entry, so labels[place]!! always finds
    // one.
    val labels = mapOf(
        Place.Pins to stringResource(R.string.nav_stories),
        Place.Track to stringResource(R.string.place_track),
        Place.Friends to stringResource(R.string.place_friends),
    )
    SectionCard(Modifier.fillMaxWidth()) {
        BandHeading("where", stringResource(R.string.place_title), stringResource(R.string.place_note))
        Segmented(
            labels.values.toList(),
            labels[place]!!,
            { l -> place = labels.entries.first { it.value == l }.key },
            Modifier.padding(horizontal = S.md),
        )
        Spacer(Modifier.height(S.sm))
        // Each list is filled only for its own view; a null home gives empty pins or an empty
        // track, and the map is still drawn.
        val pins = if (place == Place.Pins) home?.pins ?: emptyList() else emptyList()
        val track = if (place == Place.Track) home?.track ?: emptyList() else emptyList()
        val buddies = if (place == Place.Friends) friends else emptyList()
        // The fixed 240 dp height keeps the card the same size in every view, including when the
        // map is empty and a hint is drawn over it.
        Box(Modifier.fillMaxWidth().height(240.dp).padding(horizontal = S.md).clip(Radii.lg)) {
            // resetKey combines the view and the three list sizes, for example "Track:0:42:0" for
            // a 42-point track, so it changes when the view switches or any list changes size. Pin
            // taps come back as ids and are looked up in home.pins, and an id not found there is
            // ignored.
            TrackVectorMap(
                track,
                emptyList(),
                null,
                resetKey = "$place:${pins.size}:${track.size}:${buddies.size}",
                interactive = true,
                friends = buddies,
                trackPins = pins.map { MapPin(it.id, it.lat, it.lng) },
                onTrackPinClick = { id -> home?.pins?.firstOrNull { it.id == id }?.let(onOpenPin) },
                modifier = Modifier.fillMaxSize(),
            )
            // Hint over the map when the selected view has nothing to show.
            if (place == Place.Track && track.isEmpty()) {
                Text(
                    stringResource(R.string.place_noTrack),
                    Modifier.align(Alignment.Center).background(C.surface, Radii.md).padding(S.sm),
                    color = C.muted, style = Txt.sm,
                )
            }
            // The friends hint uses the same centred style as the track hint; the Pins view shows
            // no hint when empty.
            if (place == Place.Friends && buddies.isEmpty()) {
                Text(
                    stringResource(R.string.shares_none),
                    Modifier.align(Alignment.Center).background(C.surface, Radii.md).padding(S.sm),
                    color = C.muted, style = Txt.sm,
                )
            }
        }
        // Under the map, each friend gets a row with a swatch from app.renvatia.map.Palette at
        // their colorIndex, and the paused note is appended to the subtitle only for paused
        // friends.
        if (place == Place.Friends) {
            // Who the markers are.
            for (f in friends) ListRow(
                f.displayName,
                trailing = { Box(
                    Modifier.size(10.dp).clip(Radii.lg).background(
                        app.renvatia.map.Palette.intAt(f.colorIndex),
                    ),
                ) },
                subtitle = f.deviceName + if (f.paused) " · " + stringResource(R.string.gps_friendPaused) else "",
            )
        }
        Spacer(Modifier.height(S.sm))
    }
}

// Home screen: sets up the screen's state, runs its loading effects and builds the layout.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onOpenSettings: () -> Unit,
    onOpenLifeSheet: (Int?) -> Unit = {},
    onOpenLife: (String) -> Unit = {},
    onOpenCalendar: (String) -> Unit = {},
    onOpenChat: () -> Unit = {},
    onOpenTravel: () -> Unit = {},
    onOpenStories: (Int?) -> Unit = {},
    onOpenGps: (String?) -> Unit = {},
    onOpenExpenses: () -> Unit = {},
    onOpenShare: (HomeApi.Inbox) -> Unit = {},
    onOpenStoriesOn: (String) -> Unit = {},
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The account is read on each recomposition; its label and handle feed the title, subtitle and
    // greeting, with fallbacks when it is null.
    val account = RenvaTiaAuth.account(ctx)
    // State is held with remember, not saved state, so a fresh load rebuilds it after the
    // composable leaves the composition.
    var home by remember { mutableStateOf<HomeApi.Home?>(null) }
    var days by remember { mutableStateOf<List<HomeApi.Day>>(emptyList()) }
    // Stays true until a page shows otherwise; the load effect sets it from the size of the first
    // page.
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
    // Every reload goes through this counter. Pull-to-refresh, retry and any card reporting a
    // change increment it, and that restarts the load effect below.
    var reloadTick by remember { mutableIntStateOf(0) }
    var viewing by remember { mutableStateOf<HomeApi.Entry?>(null) }
    val sharedSpaces = rememberHomeSpaces()
    // Read once while the screen stays composed; a missing version name or a failed lookup shows
    // "?" in the subtitle.
    val appVersion = remember {
        runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?"
    }
    // The in-app event log viewer, opened from the top bar.
    var showDebugLog by remember { mutableStateOf(false) }

    // Keyed on reloadTick, so an increment cancels a load still running and starts over. The
    // fetches run in order, and the first failure skips the rest of the try block, so those lists
    // keep their old values: a grants failure leaves home and days updated but inbox, given and
    // chapters as they were.
    LaunchedEffect(reloadTick) {
        // Only blank the screen on the very first load; later reloads re-fetch in
        // the background so the existing content stays in place.
        if (home == null) loading = true
        error = null
        // Cancellation propagates; any other failure is shown as the error.
        try {
            home = HomeApi.home(ctx)
            days = HomeApi.days(ctx)
            // A full first page of 10 days means older days may exist; fewer means the timeline is
            // complete.
            canLoadMoreDays = days.size >= 10
            val g = HomeApi.grants(ctx)
            inbox = g.first; given = g.second
            chapters = HomeApi.chronicles(ctx)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // This is the only failure channel for the main fetches; the when below turns a
            // non-null error into the retry view.
            error = e.message
        }
        // A failed friends fetch keeps the previous list.
        friends = try { GpsWebApi.friends(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { friends }
        // A failed email check counts as verified; it never shows an error state.
        verified = try { HomeApi.emailVerified(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { true }
        // Pull the signed-in account's own settings onto this device.
        RenvaTiaAuth.syncAccountSettings(ctx)
        // Both flags are cleared after the fetches whether they succeeded or not, which stops the
        // loading text and the pull indicator.
        loading = false
        refreshing = false
    }

    // 15s inbox poll so incoming / accepted shares surface while the app is open.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one loop runs while HomeScreen stays composed and is cancelled when it
        // leaves. It is separate from reloadTick, so a reload does not reset the 15 s timer.
        while (true) {
            delay(15_000)
            // A failed poll is ignored and the next try comes 15 s later; only a success replaces
            // both lists, and it replaces them together.
            val g = try { HomeApi.grants(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { null }
            if (g != null) { inbox = g.first; given = g.second }
        }
    }

    // Pending offers received, used for the subtitle count (left out when zero) and passed to the
    // header actions.
    val waiting = inbox.count { it.status == "pending" }
    Screen(
        title = account?.label ?: "1ife",
        subtitle = "1ife.app/${account?.handle ?: ""} · v$appVersion" +
            if (waiting > 0) " · " + stringResource(R.string.shares_waitingCount, waiting.toString()) else "",
        actions = {
            // Add friend, navigator, chat, then the avatar (pending-share count; tap opens settings).
            with(HomeHeaderActions(onOpenChat, onOpenTravel, account, waiting, ctx, onOpenSettings)) { Content() }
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
        // Loading is checked before error, so a failed first load shows the loading text until the
        // effect clears loading. A later reload keeps loading false, so a failed refresh swaps the
        // whole list for the error view until a retry succeeds.
        when {
            loading -> { Text(stringResource(R.string.common_loading), color = C.muted) }
            error != null -> {
                Text("Couldn't load: $error", color = MaterialTheme.colorScheme.error)
                // Retry bumps the same counter as pull-to-refresh.
                Button(onClick = { reloadTick += 1 }) { Text(stringResource(R.string.common_retry)) }
            }
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each card sits in its own item so the list composes them lazily. The order is
                // greeting, friends, send alerts, given grants, shared pills, timeline header,
                // inbox and chapters, then one item per day and a footer.
                item {
                    // onResend first clears the sent flag and then sets it to whether the resend
                    // call succeeded, so the button reads as resent only after a successful call,
                    // and a failure brings back the resend label.
                    HomeGreeting(
                        home = home, days = days, accountLabel = account?.label, verified = verified,
                        sent = resentLink, onResend = {
                            resentLink = false
                            scope.launch { resentLink = runCatching { HomeApi.resendVerification(ctx) }.isSuccess }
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
                // The heading and rows appear only when at least one grant exists; rows are keyed
                // by grant id, so a revoked grant's row is removed instead of its content shifting
                // onto a neighbour.
                if (given.isNotEmpty()) {
                    item {
                        Text("SHARING WITH", style = MaterialTheme.typography.labelSmall, color = C.muted)
                    }
                    // A revoke reports back through onChanged, which triggers a full reload.
                    items(given, key = { it.id }) { g -> GivenRow(ctx, g, scope) { reloadTick += 1 } }
                }
                // Pills of the shared spaces (days together, open tasks, next plan); empty when none apply.
                item { Column { TodaySharedPills(sharedSpaces, onOpenCalendar) } }
                item { TimelineHeader() }
                item { HomeStatePill(home, inbox, chapters, onOpenLife, onOpenShare) { reloadTick += 1 } }
                // Days are keyed by their date string, which is why load-more drops overlapping
                // dates before appending.
                itemsIndexed(days, key = { _, d -> d.date }) { _, day ->
                    EntryCard(
                        ctx = ctx, entry = day, viewerTz = home?.timeZone,
                        onClick = { tapped ->
                            scope.launch {
                                // A tapped entry opens as the fetched day holds it (by kind and
                                // id); a tap on the day opens its first entry. A day with no
                                // entries, or no longer holding the tapped one, opens nothing.
                                val opened = try { HomeApi.day(ctx, day.date) } catch (e: CancellationException) { throw e } catch (e: Throwable) { null }
                                if (opened != null && opened.entries.isNotEmpty()) viewing = if (tapped == null) opened.entries.first() else opened.entries.firstOrNull { it.kind == tapped.kind && it.id == tapped.id }
                            }
                        },
                        onChanged = { reloadTick += 1 },
                    )
                }
                item {
                    // The footer is either the empty-timeline text or the load-more button; when
                    // days exist but the last page was short, it renders nothing.
                    if (days.isEmpty()) {
                        Text(
                            stringResource(R.string.home_emptyTimeline),
                            color = C.muted, modifier = Modifier.padding(top = 12.dp),
                        )
                    } else if (canLoadMoreDays) {
                        TextButton(
                            onClick = {
                                scope.launch {
                                    // days is non-empty in this branch, so last() has an element;
                                    // that last day serves as the cursor, and the next page is
                                    // requested from before its date.
                                    val oldest = days.last()
                                    // A failed fetch is swallowed, leaving days and
                                    // canLoadMoreDays unchanged so the button stays for another
                                    // try.
                                    runCatching {
                                        val older = HomeApi.days(ctx, before = oldest.date)
                                        // LazyColumn keys rows by date, so an older page that
                                        // overlaps the loaded days is filtered first; a repeated
                                        // key would make the list throw.
                                        val existing = days.mapTo(HashSet()) { it.date }
                                        days = days + older.filterNot { it.date in existing }
                                        // Measured on the fetched page, not on the days actually
                                        // added. With a page of 10 that overlaps by one, 9 are
                                        // appended and the button stays; a page of 4 hides it.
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

    // The viewer and the debug sheet sit outside Screen, so they overlay whichever content branch
    // is showing; closing the viewer clears viewing.
    viewing?.let { e -> EntryViewer(e) { viewing = null } }
    if (showDebugLog) DebugLogSheet(appVersion) { showDebugLog = false }
}

/**
 * Centred muted text in a full-width card, for a section with nothing to show.
 */
@Composable
private fun EmptyCard(text: String) {
    SectionCard(Modifier.fillMaxWidth()) {
        Text(text, Modifier.padding(S.lg).fillMaxWidth(),
            color = C.muted, style = Txt.sm, textAlign = TextAlign.Center)
    }
}

/**
 * The rounded box stays visible when url is null, so rows keep their layout with or without a
 * thumbnail; images are cropped to fill it.
 */
@Composable
internal fun Thumb(url: String?, modifier: Modifier) {
    Box(modifier.clip(Radii.md).background(C.raise)) {
        if (url != null) AsyncImage(model = url, contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

// Maps a pin to a feed entry: videos become shorts, everything else a story.
private fun pinEntry(p: HomeApi.Pin) = HomeApi.Entry(
    if (p.mediaType == "video") "short" else "story", p.id,
    p.takenAt, null, p.caption, p.thumbUrl, null, null, false, null, null, null)

/**
 * Card for one timeline day: a tappable date, a row per entry and the day's tallies. Each row
 * picks its own tap target from its content.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun DayCard(day: HomeApi.Day, onOpen: (HomeApi.Entry) -> Unit, onOpenDay: () -> Unit = {}) {
    SectionCard(Modifier.fillMaxWidth().padding(bottom = S.sm)) {
        Column(Modifier.padding(S.md)) {
            // Date — tapping opens the day.
            Text(prettyDate(day.date), style = Txt.label, color = C.blueText,
                modifier = Modifier.clickable { onOpenDay() })

            for (e in day.entries) {
                // Entries with media open via onOpen; expense/checklist/daynote/debt entries
                // open the day instead.
                val hasMedia = e.thumbUrl != null || e.songUrl != null
                // hasMedia is checked first below, so an entry with media opens through onOpen
                // even when its kind is in this set; a row matching neither condition is not
                // clickable.
                val openDay = e.kind in setOf("expense", "checklist", "daynote", "debt")
                Row(Modifier.fillMaxWidth().padding(top = S.sm)
                    .then(when {
                        hasMedia -> Modifier.clickable { onOpen(e) }
                        openDay -> Modifier.clickable { onOpenDay() }
                        else -> Modifier
                    }),
                    verticalAlignment = Alignment.CenterVertically) {
                    // The spacer is inside let, so a row without a thumbnail starts its text at
                    // the edge instead of after an empty gap.
                    e.thumbUrl?.let { Thumb(it, Modifier.size(48.dp)); Spacer(Modifier.width(S.sm)) }
                    Column(Modifier.weight(1f)) {
                        // The title falls back to the body and then to the kind label, so each row
                        // has a heading: an untitled song with no body shows the music label.
                        Text(e.title ?: e.body ?: kindLabel(e.kind), style = Txt.sm, color = C.ink,
                            maxLines = 2, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.SemiBold)
                        // The tag reads kind · shared by · public, and the last two parts appear
                        // only when present; a set sharedKind replaces the entry's own kind in the
                        // label.
                        val tag = buildList {
                            add(kindLabel(e.sharedKind ?: e.kind))
                            e.sharedBy?.let { add(stringResource(R.string.shares_sharedBy, it)) }
                            if (e.isPublic) add("public")
                        }.joinToString(" · ")
                        Text(tag, style = Txt.xs, color = C.muted)
                    }
                }
            }

            // The spacer and the wrapping row are added only when there are tallies, so cards
            // without tallies stay compact, and many tallies flow onto more lines.
            if (day.tallies.isNotEmpty()) {
                Spacer(Modifier.height(S.sm))
                // Each kind of tally in its own words (files, km, bills, ...); a tap opens the day.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) { DayTallies(day) { onOpenDay() } }
            }
        }
    }
}

// Card for an incoming share offer with accept / decline chips.
@Composable
private fun OfferCard(item: HomeApi.Inbox, onAccept: () -> Unit, onDecline: () -> Unit) {
    SectionCard(Modifier.fillMaxWidth().padding(bottom = S.sm)) {
        Row(Modifier.padding(S.md), verticalAlignment = Alignment.CenterVertically) {
            // Falls back from the shared item's thumbnail to the sender's avatar; if both are
            // null, the empty placeholder box shows.
            Thumb(item.thumbUrl ?: item.fromAvatarUrl, Modifier.size(56.dp))
            Spacer(Modifier.width(S.md))
            Column(Modifier.weight(1f)) {
                // With no title, the target type stands in, so the card always has a heading.
                Text(
                    item.title ?: item.targetType,
                    color = C.ink,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Txt.sm
                )
                Text(
                    stringResource(R.string.shares_from) + " @" + item.fromHandle + " \u00b7 " + item.targetType,
                    color = C.muted,
                    style = Txt.xs
                )
                // The message is copied into a local val so that the null check below smart-casts
                // it for Text.
                val message = item.message
                if (message != null) {
                    Text(
                        message,
                        color = C.muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Txt.xs
                    )
                }
                Row(Modifier.padding(top = S.sm), horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    Chip(stringResource(R.string.shares_accept), true, onAccept)
                    Chip(stringResource(R.string.shares_decline), false, onDecline)
                }
            }
        }
    }
}

// Log row: a thumbnail, a one-line title, a "time · meta" line and an optional remove button.
@Composable
private fun LogRow(time: String, title: String, meta: String, thumb: String, onRemove: (() -> Unit)? = null, onClick: (() -> Unit)? = null) {
    // The click modifier comes before the padding, so the padded area is part of the tap target;
    // the remove cross has its own clickable and handles its taps apart from onClick.
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Thumb(thumb, Modifier.size(28.dp))
        Spacer(Modifier.width(S.sm))
        Column(Modifier.weight(1f)) {
            Text(title, style = Txt.sm, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("$time · $meta", style = Txt.xs, color = C.muted)
        }
        if (onRemove != null) {
            Text("×", Modifier.clickable(onClick = onRemove).padding(horizontal = S.sm), style = Txt.lg, color = C.muted)
        }
    }
}

// Chapter cover card: background, cover or blank artwork, age figure and title bar.
@Composable
fun ChapterCover(ch: HomeApi.Chapter, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // The clip comes before the background and the clickable, so both the fill and the tap ripple
    // keep the rounded shape; the box stays 16:9 at whatever width the caller gives.
    Box(
        modifier.aspectRatio(16f / 9f).clip(Radii.lg).background(C.navySoft)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
    ) {
        // Cover image if uploaded, otherwise blank artwork picked by age.
        //   life-cover-blank-{a|b|c}.webp  ->  (age ?: 0) % 3
        val cover = ch.coverUrl
        if (cover != null) {
            AsyncImage(model = cover, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // Picks one of three blank covers by age modulo 3: age 7 gives index 1, the second
            // variant, and a missing age counts as 0, the first.
            val v = listOf("a", "b", "c")[(ch.age ?: 0) % 3]
            AsyncImage(model = "https://assets.example/graphics/life-cover-blank-$v.webp",
                       contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // the chapter age as the centrepiece of the blank card
            Text("${ch.age ?: 0}", modifier = Modifier.align(Alignment.Center),
                 style = Txt.figure, color = C.ink.copy(alpha = 0.85f), fontWeight = FontWeight.Black)
        }
        Box(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .background(C.navy.copy(alpha = 0.55f))
                .padding(horizontal = S.sm, vertical = S.xs),
        ) {
            // Any status other than "published" adds a lock, whatever that status is.
            Text(ch.title + if (ch.status != "published") " 🔒" else "",
                 style = Txt.xs, color = C.onBlue, fontWeight = FontWeight.SemiBold,
                 maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
fun ActivityHeatmap(days: List<HomeApi.ActivityDay>, tz: String) {
    // Counts are looked up by date string; if a date appears twice, associateBy keeps the last
    // entry's count.
    val withActivity = remember(days) { days.associateBy { it.date } }
    // Today is formatted in the given zone and recomputed only when tz changes, so it stays fixed
    // while the card remains composed across midnight.
    val today = remember(tz) {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone(tz) }.format(Date())
    }
    // 26-week grid ending at today, columns = weeks (oldest left → newest right).
    val grid = remember(today) {
        // The date is parsed and stepped back in UTC, where each day is exactly 24 hours, so
        // subtracting whole days never lands on the wrong date across a daylight-saving change.
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val anchor = fmt.parse(today)!!.time
        (179 downTo 0).map { back -> fmt.format(Date(anchor - back * 24L * 3600_000L)) }
    }
    // At least 1, so the ratio below never divides by zero when the list is empty or all counts
    // are 0.
    val maxCount = (days.maxOfOrNull { it.count } ?: 1).coerceAtLeast(1)
    val brand = C.blue
    val empty = C.ink.copy(alpha = if (C.isDark) 0.12f else 0.07f)
    // The total sums every supplied day, including any outside the 180-day window that is drawn.
    val total = days.sumOf { it.count }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Canvas(Modifier.fillMaxWidth().height(106.dp).padding(S.sm)) {
            val cols = 26
            val rows = 7
            val gap = 2.dp.toPx()
            // The cell size is the width left after the 25 gaps, split over 26 columns; the 106 dp
            // canvas height does not depend on it.
            val cell = (size.width - gap * (cols - 1)) / cols
            // The 180 dates fill the grid column by column, 7 per column: index 179, which is
            // today, lands at column 25, row 4, so the last column is only partly filled.
            grid.forEachIndexed { idx, date ->
                val col = idx / rows
                val row = idx % rows
                val c = withActivity[date]?.count ?: 0
                // Active days scale from 25% to full opacity by their share of the busiest day:
                // with a maximum of 8, a count of 2 gives 0.25 + 0.75 × 0.25 = 0.4375.
                val fill = if (c == 0) empty else brand.copy(alpha = 0.25f + 0.75f * (c.toFloat() / maxCount))
                drawRoundRect(
                    color = fill,
                    topLeft = Offset(col * (cell + gap), row * (cell + gap)),
                    size = Size(cell, cell),
                    cornerRadius = CornerRadius(2.dp.toPx()),
                )
            }
        }
        Text(
            "${stringResource(R.string.activity_entries)} $total",
            modifier = Modifier.padding(horizontal = S.md, vertical = S.sm),
            color = C.muted,
            style = Txt.xs,
        )
    }
}

// Local helpers -------------------------------------------------------------

/** "2026-07-18" → "Sat, 18 Jul 2026" in the device locale. */
internal fun prettyDate(iso: String): String =
    try {
        // Parsing and formatting both use the default time zone, so the calendar date is kept; any
        // parse failure returns the input unchanged.
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(iso)!!
        SimpleDateFormat("EEE, d MMM yyyy", java.util.Locale.getDefault()).format(d)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        iso
    }

/**
 * An unrecognised kind is shown as its raw string.
 */
@Composable
internal fun kindLabel(kind: String): String =
    when (kind) {
        "short" -> stringResource(R.string.nav_clips)
        "life" -> stringResource(R.string.nav_chapters)
        "story" -> stringResource(R.string.nav_stories)
        "daynote" -> stringResource(R.string.nav_notes)
        "song" -> stringResource(R.string.nav_music)
        else -> kind
    }

// Parts of the Home screen ---------------------------------------------------

/** Days asked for per page of the timeline; a shorter page is the last one. */
private const val DAY_PAGE_SIZE = 10

/** The three views of the where band. */
internal enum class Place { Pins, Track, Friends }

// Greeting card: who is signed in, the e-mail check, today's count, storage and transfer use,
// and the activity grid.
@Composable
private fun HomeGreeting(
    home: HomeApi.Home?,
    days: List<HomeApi.Day>,
    accountLabel: String?,
    verified: Boolean,
    sent: Boolean,
    onResend: () -> Unit,
) {
    val ctx = LocalContext.current
    // Counts the entries of the loaded day whose date equals home.today; it is 0 when home is null
    // or today is not among the loaded days.
    val todayCount = days.firstOrNull { it.date == home?.today }?.entries?.size ?: 0
    SectionCard(Modifier.fillMaxWidth()) {
        // The subtitle exists only once home has loaded.
        BandHeading("today", accountLabel ?: stringResource(R.string.home_signedIn), home?.today?.let { "${prettyDate(it)} · $todayCount" })
        // The resend row shows only when verified is false, and HomeScreen treats a failed check
        // as verified, so a failed check never brings up this row.
        if (!verified) {
            Row(Modifier.padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.verify_description), Modifier.weight(1f), color = C.muted, style = Txt.sm)
                TextButton(onClick = onResend) { Text(stringResource(if (sent) R.string.verify_resent else R.string.verify_resend)) }
            }
        }
        if (home != null) {
            val m = home.meters
            // Local helper that formats byte counts with the platform's short file-size format.
            fun size(n: Long) = android.text.format.Formatter.formatShortFileSize(ctx, n)
            Text(
                stringResource(R.string.home_usedOf) + " " + size(m.used) + " / " + size(m.quota),
                Modifier.padding(horizontal = S.md), color = C.ink, style = Txt.sm,
            )
            Text(
                stringResource(R.string.home_transferOf) + " " + size(m.transferred) + " / " + size(m.transferQuota),
                Modifier.padding(horizontal = S.md), color = C.muted, style = Txt.xs,
            )
            ActivityHeatmap(home.activity, home.timeZone)
        }
    }
}

// The people whose location is shared with this user.
@Composable
private fun ReachableShareCard(
    friends: List<GpsWebApi.Friend>,
    onOpenPerson: (GpsWebApi.Friend) -> Unit,
    onAdd: () -> Unit,
) {
    SectionCard(Modifier.fillMaxWidth(), title = stringResource(R.string.friends_title)) {
        // With no friends, the none text shows, and the add button follows it in both cases.
        if (friends.isEmpty()) Text(stringResource(R.string.shares_none), Modifier.padding(S.md), color = C.muted, style = Txt.sm)
        for (f in friends) ListRow(f.displayName, subtitle = f.deviceName, onClick = { onOpenPerson(f) })
        TextButton(onClick = onAdd) { Text(stringResource(R.string.friends_add_title)) }
    }
}

// The server's note on shares still to send, and how many sent shares wait for an answer.
@Composable
private fun SendAlertBlock(send: String?, given: List<HomeApi.Given>, onEdit: () -> Unit) {
    val waiting = given.count { it.status == "pending" }
    // Renders nothing when there is neither a note nor a pending grant, leaving the list item
    // empty.
    if (send == null && waiting == 0) return
    SectionCard(Modifier.fillMaxWidth().clickable(onClick = onEdit)) {
        send?.let { Text(it, Modifier.padding(S.md), color = C.ink, style = Txt.sm) }
        if (waiting > 0) Text(
            stringResource(R.string.shares_waitingCount, waiting.toString()),
            Modifier.padding(S.md), color = C.muted, style = Txt.xs,
        )
    }
}

// One grant this user sent; the cross revokes it.
@Composable
private fun GivenRow(ctx: android.content.Context, g: HomeApi.Given, scope: kotlinx.coroutines.CoroutineScope, onChanged: () -> Unit) {
    // The grant's status fills the time slot, and an empty thumb is passed.
    LogRow(
        time = g.status,
        title = g.title ?: g.targetType,
        meta = "@" + g.toHandle,
        thumb = "",
        onRemove = {
            scope.launch {
                // A failed revoke is swallowed, and onChanged runs afterwards in either case, so
                // the reload shows whether the grant is really gone.
                runCatching { HomeApi.revoke(ctx, g.id) }
                onChanged()
            }
        },
    )
}

@Composable
private fun TimelineHeader() {
    Text(stringResource(R.string.activity_title), style = Txt.label, color = C.muted)
}

// Shares received (answer the waiting ones, open the accepted ones), on this day, and the
// Chronicle chapters.
@Composable
private fun HomeStatePill(
    home: HomeApi.Home?,
    inbox: List<HomeApi.Inbox>,
    chapters: List<HomeApi.Chapter>,
    onOpenLife: (String) -> Unit,
    onOpenShare: (HomeApi.Inbox) -> Unit,
    onChanged: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    Column {
        // Only pending and accepted items are shown; any other status is skipped.
        for (item in inbox) {
            if (item.status == "pending") {
                // Each answer shows a failure as a toast unless it was a cancellation, then calls
                // onChanged whether or not it succeeded, which reloads the inbox.
                OfferCard(
                    item,
                    onAccept = { scope.launch { runCatching { HomeApi.answer(ctx, item.id, true) }.onFailure { if (it !is CancellationException) android.widget.Toast.makeText(ctx, "Couldn't send answer: ${it.message}", android.widget.Toast.LENGTH_SHORT).show() }; onChanged() } },
                    onDecline = { scope.launch { runCatching { HomeApi.answer(ctx, item.id, false) }.onFailure { if (it !is CancellationException) android.widget.Toast.makeText(ctx, "Couldn't send answer: ${it.message}", android.widget.Toast.LENGTH_SHORT).show() }; onChanged() } },
                )
            } else if (item.status == "accepted") {
                ListRow(
                    item.title ?: item.targetType,
                    subtitle = stringResource(R.string.shares_from) + " @" + item.fromHandle,
                    onClick = { onOpenShare(item) },
                )
            }
        }
        val onThisDay = home?.onThisDay.orEmpty()
        if (onThisDay.isNotEmpty()) {
            Text(stringResource(R.string.home_onThisDay), style = Txt.label, color = C.muted)
            Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                // On-this-day entries appear only as thumbnails, with no tap handler.
                for (e in onThisDay) Thumb(e.thumbUrl, Modifier.size(56.dp))
            }
        }
        // Chapter covers follow in list order, and each opens its chapter by id.
        for (ch in chapters) ChapterCover(ch, Modifier.fillMaxWidth().padding(top = S.sm)) { onOpenLife(ch.id) }
    }
}

// One day of the timeline; today is marked in the account's time zone.
@Composable
private fun EntryCard(
    ctx: android.content.Context,
    entry: HomeApi.Day,
    viewerTz: String?,
    onClick: (HomeApi.Entry?) -> Unit,
    onChanged: () -> Unit,
) {
    // Today is taken in the viewer's zone when given, otherwise in the device zone, and is
    // recomputed only when that zone changes.
    val today = remember(viewerTz) {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone(viewerTz ?: TimeZone.getDefault().id) }.format(Date())
    }
    // Only the day matching today gets this label: the empty-day text when the day has no entries,
    // otherwise the date itself.
    if (entry.date == today) Text(stringResource(R.string.home_todayEmpty).takeIf { entry.entries.isEmpty() } ?: today, style = Txt.xs, color = C.blueText)
    // A tap on the date passes null, which HomeScreen treats as opening the day's first entry.
    DayCard(entry, onOpen = onClick, onOpenDay = { onClick(null) })
}
