/*
 * Renders one tappable row per checklist item for a day, with a 22dp circle marker filled green
 * when the item's id is in the shared done set. A tap launches a coroutine that sends the flipped
 * tick state to CalendarApi. Only after that call returns are done, the celebration and onChanged
 * touched, so a failed call leaves the UI as it was.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.Celebrate
import app.renvatia.ui.kit.ListRow
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun ColumnScope.ChecklistForDayContent(
    items: MutableState<List<CalendarApi.ChecklistItem>>,
    scope: CoroutineScope,
    context: Context,
    day: LocalDate,
    onChanged: () -> Unit,
    done: MutableState<Set<String>>,
) {
    for (item in items.value) {
        // Captured at composition, so the click toggles against this snapshot rather than the
        // value of done at tap time.
        val isDone = item.id in done.value
        ListRow(item.label.habitLabel(), leading = {
            Box(
                Modifier
                    .size(22.dp)
                    .border(2.dp, if (isDone) C.green else C.border, CircleShape)
                    .background(if (isDone) C.green else Color.Transparent, CircleShape),
            )
        }, onClick = {
            scope.launch {
                try {
                    CalendarApi.tick(context, item.id, day.toString(), !isDone)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the scope can stop, while any other failure is
                    // dropped before done changes.
                    throw e
                } catch (e: Throwable) {
                    return@launch
                }
                done.value = if (isDone) done.value - item.id else done.value + item.id
                // Celebrate once every item of the day is done.
                if (!isDone && items.value.all { it.id in done.value }) Celebrate.INSTANCE.now()
                onChanged()
            }
        })
    }
}
