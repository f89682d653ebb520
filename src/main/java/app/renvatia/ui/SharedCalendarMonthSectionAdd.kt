/*
 * Shows a small add-note button labelled from a string resource. A click first notifies the coach
 * and then passes the current day state to onAdd.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SmallButton

/**
 * "Add note" button of a shared calendar section; tells the coach and calls
 * [onAdd] with the current day.
 */
internal class SharedCalendarMonthSectionAdd(
    private val context: Context,
    private val onAdd: Function1<Any?, Unit>,
    private val dayState: MutableState<Any?>,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        val label = stringResource(R.string.mobile_csAddNote)
        val onClick = {
            SharedCoach.added(context)
            onAdd(dayState.value)
        }
        SmallButton(label, onClick, enabled = true, selected = false, icon = Ink.add)
    }

    // A composable lambda is compiled to a function of the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as Any as (Composer, Int) -> Unit)(p1, p2)
    }
}
