/*
 * Routes a one-argument callback to one of four handlers picked by the stored tag. The stored
 * objects and the incoming value are cast to the types that handler takes.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// One class serves several callbacks; classId picks which one runs.
class ExpenseFormInputCallback private constructor(
    private val classId: Int,
    private val index: Int,
    private val state: MutableState<*>,
    private val second: Any?,
    private val third: Any?,
) : (Any?) -> Unit {

    /**
     * The caller supplies the tag here. Tags 0, 1 and 2 reach the value, text and update handlers,
     * and any other number falls through to the toggle handler.
     */
    constructor(index: Int, state: MutableState<*>, second: MutableState<*>, third: MutableState<*>, classId: Int) :
        this(classId, index, state, second, third)

    /**
     * Fixes tag 3 and stores the draft and text in the untyped slots that the else branch casts
     * back.
     */
    constructor(draft: FinanceDraft, index: Int, state: MutableState<*>, text: String) :
        this(3, index, state, draft, text)

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p0: Any?) {
        when (classId) {
            0 -> ExpenseFormContent.onLineValueChange(index, state, second as MutableState<*>, third as MutableState<*>, p0 as String)
            1 -> ExpenseFormContent.onLineTextChange(index, state, second as MutableState<*>, third as MutableState<*>, p0 as String)
            // Here the argument must be a function, or the cast throws ClassCastException.
            2 -> ExpenseFormContent.onLineUpdate(index, state, second as MutableState<*>, third as MutableState<*>, p0 as (Line) -> Line)
            else -> SharedFinancePanelToggle.onCheckedChange(second as FinanceDraft, index, third as String, state, p0 as Boolean)
        }
    }
}
