/*
 * Loads the signed-in user's shared home spaces and shows them as a row of tappable pills on the
 * home screen. rememberHomeSpaces fetches the list and fetches it again whenever the session
 * changes or ApiClient.changes emits. HomeSharedPills derives up to three pills from that list:
 * days together, the unfinished count, and the next plan. homeSharedHasPills applies the same
 * tests, so callers can tell beforehand whether the row would be empty. Every tap goes through the
 * callback from homeOpenSpace, which writes calendar requests into TabRequests and then navigates
 * to today's date.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedPlannerApi
import app.renvatia.net.SharedPlannerApi.Entry
import app.renvatia.net.SharedPlannerApi.HomeSpace
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun HomeSharedPills(spaces: List<HomeSpace>, open: (HomeSpace?) -> Unit) {
    // Returning early means an empty result draws nothing at all, rather than an empty FlowRow
    // that still takes up spacing.
    if (!homeSharedHasPills(spaces)) return
    val numbers = NumberFormat.getNumberInstance()
    val couple = spaces.firstOrNull { it.kind == "couple" && it.summary.daysTogether != null }
    val pending = spaces.filter { it.summary.unfinished > 0 }
    val plan = nextPlan(spaces)
    FlowRow(
        modifier = Modifier.fillMaxWidth().testTag("home-shared-line"),
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        if (couple != null) SharedPill(Ph.heartFill, stringResource(R.string.mobile_srTogether, numbers.format(couple.summary.daysTogether))) { open(couple) }
        // The pill sums every space's unfinished count. For example, 2 and 3 show 5. It opens the
        // space only when exactly one space has pending items, and otherwise passes null.
        if (pending.isNotEmpty()) SharedPill(Ph.listChecks, stringResource(R.string.mobile_ptPending, numbers.format(pending.sumOf { it.summary.unfinished }))) { open(pending.singleOrNull()) }
        // The `!!` holds because nextPlan drops entries whose date doesn't parse. The date is
        // formatted as a short weekday, day and month in the default locale.
        if (plan != null) SharedPill(Ph.calendarBlank, "${plan.second.title} · ${dated(plan.second.on)!!.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.getDefault()))}") { open(plan.first) }
    }
}

@Composable
private fun SharedPill(vector: androidx.compose.ui.graphics.vector.ImageVector, text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.heightIn(min = 32.dp).clip(Radii.md).background(C.raise).clickable(role = Role.Button, onClick = onClick).padding(horizontal = S.sm, vertical = S.xs),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(vector, null, Modifier.size(13.dp), tint = C.iconTone)
        Text(text, color = C.ink, style = Txt.xs, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun homeOpenSpace(onNavigate: (String) -> Unit): (HomeSpace?) -> Unit {
    val context = LocalContext.current
    // Keying on onNavigate and context keeps the same lambda across recompositions until either of
    // them changes.
    return remember(onNavigate, context) {
        { space: HomeSpace? ->
            TabRequests.calendarSpace.value = space?.id
            // A null space means the pending pill covered several spaces, so no particular space
            // or finance view is requested.
            TabRequests.calendarFinanceKind.value = if (space != null) "summary" else null
            TabRequests.calendarTool = "shared"
            // The counter is bumped after the other fields are set, so every tap changes it, even
            // when the same space is opened twice.
            TabRequests.calendarAsk.intValue += 1
            // The value passed is today's ISO date, computed in the account's stored time zone
            // rather than the device default.
            onNavigate(LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(context))).toString())
        }
    }
}

/**
 * These tests must stay in step with the three pill conditions in HomeSharedPills.
 */
internal fun homeSharedHasPills(spaces: List<HomeSpace>) = spaces.any { it.kind == "couple" && it.summary.daysTogether != null } ||
    spaces.any { it.summary.unfinished > 0 } ||
    nextPlan(spaces) != null

// Earliest upcoming entry across all spaces; entries with an unparsable start time are kept.
private fun nextPlan(spaces: List<HomeSpace>): Pair<HomeSpace, Entry>? {
    val now = Instant.now()
    // Entries whose date doesn't parse are dropped. An entry with no start time is kept even if
    // its date has passed. Within one day, a missing start time sorts first because it compares as
    // an empty string.
    return spaces.flatMap { space -> space.summary.upcoming.map { space to it } }
        .filter { dated(it.second.on) != null && it.second.startsAt?.let { starts -> runCatching { Instant.parse(starts) >= now }.getOrDefault(true) } ?: true }
        .minWithOrNull(compareBy({ dated(it.second.on) }, { it.second.startsAt.orEmpty() }))
}

/**
 * Only the first ten characters are read, so a full timestamp parses by its date part.
 */
private fun dated(value: String): LocalDate? = runCatching { LocalDate.parse(value.take(10)) }.getOrNull()

@Composable
internal fun rememberHomeSpaces(): List<HomeSpace> {
    val context = LocalContext.current
    val session = RenvaTiaAuth.userId(context)
    val changes by ApiClient.changes.collectAsState()
    // Keying on session resets the list to empty when the user changes, so the previous user's
    // spaces are never shown.
    val spaces = remember(session) { mutableStateOf(emptyList<HomeSpace>()) }
    LaunchedEffect(session, changes) {
        try {
            val result = SharedPlannerApi.home(context)
            // Ignore the result if another user signed in while loading.
            if (RenvaTiaAuth.userId(context) == session) spaces.value = result
        } catch (e: Exception) {
            // Cancellation is rethrown so that a relaunch on new keys stops this run. Any other
            // failure keeps the previous list.
            if (e is CancellationException) throw e
        }
    }
    return spaces.value
}
