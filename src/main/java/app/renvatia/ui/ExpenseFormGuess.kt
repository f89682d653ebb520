/*
 * Waits briefly, asks CalendarApi to guess from a new line's note, then merges the guess into the
 * shared form state. The matching line gets the guessed amounts and, if the user hasn't touched
 * it, the guessed category. The store is filled only if it is still blank. Failures other than
 * cancellation drop the guess silently.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.delay

/** After a short pause, asks the server to guess a new line's category and
 *  amounts from its note. A guess fills only the store and categories the
 *  user left untouched. */
internal suspend fun expenseFormGuess(
    existing: CalendarApi.Expense?,
    line: Line,
    context: Context,
    storeState: MutableState<String>,
    linesState: MutableState<List<Line>>,
    storeTouchedState: MutableState<Boolean>,
) {
    // Editing an existing expense or a blank note never triggers a guess.
    if (existing != null || line.note.isBlank()) return
    // If the coroutine is cancelled during this 400 ms pause, no request is sent.
    delay(400)
    // Cancellation is rethrown so the coroutine still stops. Any other failure or a null guess
    // returns without changing state.
    val guess = runCatching {
        CalendarApi.guess(context, note = line.note, currentStore = storeState.value)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: return
    val guessedStore = guess.store
    // Only the line the guess was made for, and only while its note is unchanged.
    linesState.value = linesState.value.map { l ->
        if (l.key != line.key || l.note != line.note) l
        else l.copy(
            categoryId = if (guess.categoryId != null && !l.categoryTouched) guess.categoryId else l.categoryId,
            // The category is only ever a guess where the server made one.
            categoryAuto = if (guess.categoryId != null && !l.categoryTouched) true else l.categoryAuto,
            amounts = guess.amounts,
        )
    }
    // The store needs all three conditions: the server marked it guessed, the user never touched
    // it, and it is still blank.
    if (guessedStore != null && guess.storeGuessed && !storeTouchedState.value && storeState.value.isBlank()) {
        storeState.value = guessedStore
    }
}
