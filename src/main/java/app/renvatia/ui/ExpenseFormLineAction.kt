/*
 * Packs two no-argument callbacks into one class. Each public constructor fixes the private tag,
 * and invoke passes the stored index and two states to the matching handler.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// One class serves two callbacks; classId picks which one runs.
class ExpenseFormLineAction private constructor(
    private val classId: Int,
    private val index: Int,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
) : () -> Unit {

    constructor(index: Int, categoryMenu: MutableState<*>, newCatFor: MutableState<*>) :
        this(1, index, categoryMenu, newCatFor)

    /**
     * Only the parameter order tells the two constructors apart: a state first picks tag 0, and an
     * index first picks tag 1.
     */
    constructor(first: MutableState<*>, index: Int, second: MutableState<*>) :
        this(0, index, first, second)

    public override fun invoke() {
        when (classId) {
            0 -> ExpenseFormContent.onLineAction(index, first, second)
            else -> ExpenseFormCategoryMenu.newCategory(index, first, second)
        }
    }
}
