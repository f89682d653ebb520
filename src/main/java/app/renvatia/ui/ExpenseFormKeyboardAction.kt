/*
 * Wraps one of two keyboard-action handlers as a function of the action scope. The stored tag
 * picks which handler gets the focus manager, keyboard controller and scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

// One class serves two keyboard actions; classId picks which one runs.
class ExpenseFormKeyboardAction(
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController,
    private val classId: Int,
) : (KeyboardActionScope) -> Unit {
    public override fun invoke(p0: KeyboardActionScope) {
        // Tag 0 picks the first handler, and every other value, not just 1, picks the second.
        when (classId) {
            0 -> ExpenseFormContent.onKeyboardAction(focusManager, keyboard, p0)
            else -> ExpenseFormContent.onOtherKeyboardAction(focusManager, keyboard, p0)
        }
    }
}
