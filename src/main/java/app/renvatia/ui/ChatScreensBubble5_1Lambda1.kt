/*
 * Turns a captured MutableFloatState into a no-argument action: classId 0 zeroes the drag offset
 * through resetDrag, while 1 and any other value call bodies in other screens.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState

// Shared callback holder; classId picks which lambda body receives the captured float state.
internal class ChatScreensBubble5_1Lambda1(private val state: MutableFloatState, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> resetDrag(state)
        1 -> `CalendarAgendaKt$MonthCompact$2$2$1`.`$r8$lambda$Z91tU2CUsWc4D_o88gW0DCUpKRw`(state)
        else -> `MusicCutterKt$MusicCutter$4`.`$r8$lambda$k4gFFmn3OsHf0P1qvNiIJCnXTcg`(state)
    }
}
