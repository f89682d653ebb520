/*
 * Chooses the sheet to show by matching on the open tool, and passes each sheet only the shared
 * state it reads: month and budget for money tools, the selected day for the shared calendar.
 * Every sheet gets the same reload callback.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.LocalDate
import java.time.YearMonth

/* The sheet body for the currently open calendar tool. Stateful tools share the
   screen's month / budget / reload state; today is passed for day sheets and Notes. */
@Composable
private fun CalendarToolContent(
    current: Tool?,
    todayDate: LocalDate,
    nav: FeatureNav?,
    monthState: MutableState<YearMonth>,
    budgetState: MutableState<Int>,
    reloadState: MutableState<Int>,
    selectedState: MutableState<LocalDate>,
) {
    // Reload increments the shared counter, so 3 becomes 4; anything that reads reloadState.value
    // recomposes on that change.
    val reload: () -> Unit = { reloadState.value += 1 }
    when (current) {
        // Payments and Expenses read and write the same budget state, so a budget set in one sheet
        // shows up in the other.
        Tool.Payments -> PaymentsSheet(monthState.value, budgetState.value, { budgetState.value = it }, reload)
        Tool.Expenses -> ExpensesSheet(monthState.value, budgetState.value, { budgetState.value = it }, reload)
        Tool.Debts -> DebtsSheet(monthState.value, reload)
        Tool.Notes -> NoteSheet(todayDate, reload)
        Tool.Contacts -> ContactsSheet(reload)
        Tool.Assets -> AssetsSheet(reload)
        Tool.Portfolio -> PortfolioSheet(reload)
        Tool.Plans -> PlansSheet(reload)
        Tool.Bills -> BillsSheet(reload)
        Tool.Gym -> GymSheet(todayDate, reload)
        Tool.Cycle -> CycleSheet(todayDate, reload)
        Tool.Checklist -> ChecklistSheet(todayDate, reload)
        Tool.Alarm -> AlarmSheet(reload)
        Tool.Countdown -> CountdownSheet(todayDate, reload)
        Tool.Shared -> {
            // "Create group" requests the chat groups view with the add-group
            // flow and opens chat; remembered per nav instance.
            val goCreate = remember(nav) {
                {
                    TabRequests.chatGroups.value = true
                    TabRequests.chatAddGroup.value = true
                    nav?.openChat()
                    // Ending with Unit keeps the lambda typed as () -> Unit. When nav is null,
                    // only the two request flags are set.
                    Unit
                }
            }
            // Unlike the day sheets, this one gets the selected date rather than today.
            SharedCalendarSheet(selectedState.value, reload, goCreate)
        }
        // With no tool open, nothing is drawn.
        null -> Unit
    }
}
