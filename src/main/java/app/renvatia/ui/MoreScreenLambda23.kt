/*
 * Hands a section's label, content lambda and groupIndex, along with the Composer and Int, to the
 * recompose function that classId selects.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

// Recomposes the titled section picked by classId.
class MoreScreenLambda23(
    val label: String,
    val content: (ColumnScope, Composer, Int) -> Unit,
    val groupIndex: Int,
    val classId: Int,
) : (Composer, Int) -> Any? {
    /**
     * Ids other than 0, 1 and 2 all fall through to recomposeSettingsGroup.
     */
    override fun invoke(p1: Composer, p2: Int): Any? = when (classId) {
        0 -> recomposeStrip(label, content, groupIndex, p1, p2)
        1 -> recomposeCalendarSheetSection(label, content, groupIndex, p1, p2)
        2 -> recomposeCalendarSheetCard(label, content, groupIndex, p1, p2)
        else -> recomposeSettingsGroup(label, content, groupIndex, p1, p2)
    }
}
