/*
 * Implements a Compose restart callback as a Function2 taking a Composer and an Int change mask,
 * holding the captured sheet arguments so that one class can re-run any of four sheet content
 * functions with the same parameters.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Shared restart lambda for several sheets; classId selects which composable is re-run.
class SheetContentLambda(
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val onValueChange: (Map<String, Any?>) -> Unit,
    private val index: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Any classId outside 0 to 2, such as 3 or -1, falls through to filesScreenContent, and
        // changed is passed on untouched.
        when (classId) {
            0 -> lifeEditorContent(title, subtitle, onClick, onValueChange, index, composer, changed)
            1 -> adultShelfContent(title, subtitle, onClick, onValueChange, index, composer, changed)
            2 -> calendarSheetsContent(title, subtitle, onClick, onValueChange, index, composer, changed)
            else -> filesScreenContent(title, subtitle, onClick, onValueChange, index, composer, changed)
        }
    }
}
