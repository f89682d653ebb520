/*
 * Shows the calendar agenda's empty-state text as a single lazy list item, with horizontal and
 * vertical padding taken from S, color C.muted and the Txt.sm style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

/** Empty-state label shown as a single item of the calendar agenda list. */
object CalendarAgendaNoItems {
    /**
     * This receiver means it can only be called inside a lazy list item block, though the
     * scope itself is never used.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            stringResource(R.string.mobile_calNoItems),
            modifier = Modifier.padding(horizontal = S.lg, vertical = S.sm),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
