/*
 * Acts as an entry-tap callback that forwards the tapped entry, with its captured day, context and
 * states, to one of three onEntryTap handlers chosen by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import java.time.LocalDate

class HomeDaysLambda1(
    val day: HomeApi.Day,
    val ctx: Context,
    val state: MutableState<List<HomeApi.Day>>,
    val moreState: MutableState<Set<LocalDate>>,
    val classId: Int,
) :
    Function1<HomeApi.Entry, Unit> {
    override fun invoke(p1: HomeApi.Entry) {
        // Any classId other than 0 or 1 selects HomeTodayColumn.
        return when (classId) {
            0 -> HomeDays.onEntryTap(day,ctx,state,moreState,p1)
            1 -> HomeDaysCell.onEntryTap(day,ctx,state,moreState,p1)
            else -> HomeTodayColumn.onEntryTap(day,ctx,state,moreState,p1)
        }
    }
}
