/*
 * Supplies the trailing actions of the calendar header row: a calculator button and, except on the
 * shared calendar view, an add button that opens a dropdown of tools. The class only writes to
 * MutableState holders owned by the caller, and Compose redraws from their new values.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal class CalendarScreenActions(
    private val calculatorOpen: MutableState<Boolean>,
    private val group: MutableState<String>,
    private val sharedMode: MutableState<Boolean>,
    private val addMenu: MutableState<Boolean>,
    private val toolLabel: Map<Tool, String>,
    private val tool: MutableState<Tool>,
    private val quickExpense: MutableState<Boolean>,
    private val quickNote: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.invoke() {
        MoneyCalculatorButton({ calculatorOpen.value = true })
        // The add menu is hidden only on the shared calendar view
        if (group.value != "calendar" || !sharedMode.value) {
        Box {
            Box(Modifier.testTag("calendar-add")) {
                HeaderIconBtn(Ink.add, { addMenu.value = true }, BtnVariant.Primary)
            }
            // Menu visibility follows addMenu, so dismissing it by tapping outside resets the flag
            // and the next add tap reopens it.
            DropdownMenu(addMenu.value, { addMenu.value = false }, containerColor = C.surface) {
            // Entries follow toolLabel's iteration order. Picking one records its Tool key and
            // closes the menu in the same click.
            toolLabel.forEach { (k, v) -> DropdownMenuItem({ Text(v) }, { tool.value = k; addMenu.value = false }) }
            }
        }
        }
    }
}
