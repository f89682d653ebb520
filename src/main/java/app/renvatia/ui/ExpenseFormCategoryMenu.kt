/*
 * Builds the category dropdown for one expense line: one item per known category, then an item for
 * making a new one. Picking a category rewrites that line through expenseFormSetLine and closes
 * the menu. The last item closes the menu and records the line index in newCatFor.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.CalendarApi

class ExpenseFormCategoryMenu(
    private val index: Int,
    private val cats: MutableState<*>,
    private val busy: MutableState<*>,
    private val lines: MutableState<*>,
    private val error: MutableState<*>,
    private val categoryMenu: MutableState<*>,
    private val newCatFor: MutableState<*>,
) {
    @Composable
    public fun ColumnScope.invoke() {
        // Items follow the order of the categories in cats, and an empty list leaves only the
        // new-category item.
        for (category in expenseFormCategories(cats)) {
            DropdownMenuItem(
                text = { ExpenseFormCategoryLabel(category)() },
                onClick = { selectCategory(index, category, busy, lines, error, categoryMenu) },
            )
        }
        DropdownMenuItem(
            text = MoneySheetsComposables.newCategoryLabel,
            onClick = remember(index) { ExpenseFormLineAction(index, categoryMenu, newCatFor) },
            leadingIcon = MoneySheetsComposables.newCategoryIcon,
        )
    }

    companion object {
        // Puts the chosen category on the line and closes the menu.
        fun selectCategory(
            index: Int,
            category: CalendarApi.Category,
            busy: MutableState<*>,
            lines: MutableState<*>,
            error: MutableState<*>,
            categoryMenu: MutableState<*>,
        ) {
            // The line edit is made before the menu is closed.
            expenseFormSetLine(busy, lines, error, index) { withCategory(category, it) }
            ExpenseFormContent.setCategoryMenu(categoryMenu, false)
        }

        /**
         * Copies the line with the new category id, clearing categoryAuto and setting
         * categoryTouched. All other fields stay as they were.
         */
        private fun withCategory(category: CalendarApi.Category, line: Line): Line =
            line.copy(categoryId = category.id, categoryAuto = false, categoryTouched = true)

        // Closes the menu and asks for a new category for this line.
        fun newCategory(index: Int, categoryMenu: MutableState<*>, newCatFor: MutableState<*>) {
            // The menu is closed first, then newCatFor gets the index of the line that asked for a
            // category.
            ExpenseFormContent.setCategoryMenu(categoryMenu, false)
            setExpenseFormNewCatFor(newCatFor, index)
        }
    }
}
