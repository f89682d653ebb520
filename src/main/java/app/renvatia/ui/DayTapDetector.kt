/*
 * Sends taps and long-presses on a single day cell to callbacks that receive that cell's date.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import java.time.LocalDate

/**
 * origin is read when the long-press fires, so the most recently stored offset is used. A plain
 * tap only selects the date.
 */
private suspend fun PointerInputScope.detectDayTaps(
    date: LocalDate,
    origin: MutableState<Offset>,
    onSelect: (LocalDate) -> Unit,
    onLongPress: (LocalDate, Offset) -> Unit,
) = detectTapGestures(
    onTap = { onSelect(date) },
    // long-press position is shifted by the cell's origin
    onLongPress = { onLongPress(date, origin.value + it) },
)
