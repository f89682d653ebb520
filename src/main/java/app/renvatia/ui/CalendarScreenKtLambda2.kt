/*
 * Restart callback that re-runs one of two calendar composables with the same content, title,
 * selection callback, enabled flag, trailing slot and bit masks. classId is set directly by the
 * caller, and every value other than 0 selects the section composable.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

public class CalendarScreenKtLambda2(
    val content: Function3<LazyItemScope, Composer, Int, Unit>,
    val title: String,
    val onSelect: (SelectedDay?) -> Unit,
    val enabled: Boolean,
    val trailing: Function3<LazyItemScope, Composer, Int, Unit>,
    val changedBits: Int,
    val defaultBits: Int,
    val classId: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, changed: Int) {
        // classId picks which of the two composables gets restarted.
        when (classId) {
            // Both targets take identical arguments, so only classId decides which one restarts.
            0 -> calendarScreenContent(content, title, onSelect, enabled, trailing, changedBits, defaultBits, composer, changed)
            else -> calendarScreenSectionContent(content, title, onSelect, enabled, trailing, changedBits, defaultBits, composer, changed)
        }
    }
}
