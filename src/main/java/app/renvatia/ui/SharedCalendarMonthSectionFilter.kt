/*
 * Renders a two-option segmented switch whose selection mirrors the allNotes state, and writes the
 * user's choice back into that state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.Segmented

/**
 * Day / all notes switch of a shared calendar section; selecting [allLabel]
 * turns [allNotes] on.
 */
internal class SharedCalendarMonthSectionFilter(
    private val dayLabel: String,
    private val allLabel: String,
    private val allNotes: MutableState<Boolean>,
) : Function3<Modifier, Composer, Int, Unit> {
    private val content: @Composable (Modifier) -> Unit = { semantics ->
        val options = listOf(dayLabel, allLabel)
        val selected = if (allNotes.value) allLabel else dayLabel
        val onSelect = { it: String -> allNotes.value = it == allLabel }
        Segmented(options, selected, onSelect, semantics, 32.dp)
    }

    // A composable lambda is compiled to a function of its arguments, the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Modifier, p2: Composer, p3: Int) {
        (content as Any as (Modifier, Composer, Int) -> Unit)(p1, p2, p3)
    }
}
