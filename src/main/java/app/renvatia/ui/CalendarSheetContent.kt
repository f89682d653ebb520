/*
 * Shows the shared calendar sheet for the selected day, with two callbacks: one increments reload,
 * the other asks the chat tab for its group view and then navigates there.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.LocalDate

internal class CalendarSheetContent(
    private val nav: FeatureNav?,
    private val selected: MutableState<LocalDate>,
    private val reload: MutableState<Int>,
) {
    @Composable
    fun invoke() {
        val date = selected.value
        val onDone = remember { { reload.value += 1 } }
        val onOpenChat = remember(nav) {
            {
                // Both flags are set before openChat runs. With a null nav, only the flags change.
                TabRequests.chatGroups.value = true
                TabRequests.chatAddGroup.value = true
                nav?.openChat()
                // Makes the lambda return Unit whatever openChat returns.
                Unit
            }
        }
        SharedCalendarSheet(date, onDone, onOpenChat)
    }
}
