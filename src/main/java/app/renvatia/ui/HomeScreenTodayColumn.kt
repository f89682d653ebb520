/*
 * Renders today's part of the home screen by handing today's day and wrapped callbacks to
 * TodayCard, then adding MemoriesCard when the loaded home has on-this-day entries. Each callback
 * is built with remember, keyed on what it captures, so recompositions reuse the same lambda until
 * an input changes. Opening an entry writes through homeState and viewingState, which the caller
 * also holds.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.HomeApi
import app.renvatia.net.SharedPlannerApi

/**
 * The home screen's Today column: today's [TodayCard] and, below it, the on-this-day
 * memories when there are any.
 */
internal class HomeScreenTodayColumn(
    private val sharedSpaces: List<SharedPlannerApi.HomeSpace>,
    private val todayCard: HomeApi.Day,
    private val ctx: android.content.Context,
    private val onOpenCalendar: (String) -> Unit,
    private val todayIso: String,
    private val onOpenGps: (String) -> Unit,
    private val onOpenStoriesDay: (String) -> Unit,
    private val homeState: MutableState<HomeApi.Home?>,
    private val viewingState: MutableState<HomeApi.Entry?>,
    private val tallyState: MutableState<computeTallies?>,
) {
    @Composable operator fun invoke(scope: ColumnScope) {
        // Computed from all shared spaces and passed to TodayCard alongside the space list.
        val sharedHasPills = homeSharedHasPills(sharedSpaces)
        // Entries tapped on today's card are opened against todayCard.entries; keying on todayCard
        // rebuilds the lambda when a new day object arrives, so it never captures a stale entry
        // list.
        val openDayEntry = remember(ctx, todayCard) { { e: HomeApi.Entry -> openEntry(ctx, homeState, viewingState, e, todayCard.entries) } }
        TodayCard(
            todayCard,
            openDayEntry,
            remember(onOpenCalendar, todayIso) { { onOpenCalendar(todayIso) } },
            remember(onOpenGps, todayIso) { { tag -> tallyOf(onOpenGps, tallyState, todayIso, tag) } },
            // Shared planner spaces; a tap opens that space in the calendar.
            {
                // Every space gets an empty alias map, and only those whose source is
                // "shared_project" are drawn with a head.
                sharedSpaces.forEach { s ->
                    ZoneBlock(
                        zone = s, aliases = emptyMap(),
                        hideLabel = null,
                        head = s.source == "shared_project",
                        sharedLine = { t -> sharedLineFor(sharedPillsFor(s, t)) },
                        onClick = { onOpenCalendar(s.key) },
                    )
                }
            },
            sharedHasPills,
            remember(onOpenStoriesDay, todayIso) { { onOpenStoriesDay(todayIso) } },
        )
        // On-this-day memories, shown below today's card only when there are any.
        val onThisDay = homeState.value?.onThisDay?.takeIf { it.isNotEmpty() }
        if (onThisDay != null) {
            // Memories open against their own list rather than today's entries.
            MemoriesCard(
                items = onThisDay,
                onOpen = remember(ctx) { { e, list -> openEntry(ctx, homeState, viewingState, e, list) } },
            )
        }
    }
}
