/*
 * Keeps a lazy list positioned on the header of the focused day, recording which day it last
 * scrolled to so each focus change scrolls only once.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Scrolls [listState] to the focused day's header when [focusedDay] changes.
 * On null, only [scrolledDay] is reset; the list is not scrolled.
 */
internal suspend fun scrollToFocusedDay(
    focusedDay: String?,
    rows: List<Any>,
    listState: LazyListState,
    scrolledDay: MutableState<String?>,
) {
    if (focusedDay == null) {
        scrolledDay.value = null
        return
    }
    // An already recorded day is skipped, so the user can scroll away without being pulled back.
    if (scrolledDay.value == focusedDay) return
    val index = rows.indexOfFirst { it is DayHead && it.day == focusedDay }
    // With no matching header, scrolledDay stays unchanged and a later call can retry.
    if (index < 0) return
    listState.scrollToItem(index)
    scrolledDay.value = focusedDay
}
