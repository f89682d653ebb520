/*
 * Acts as a two-string callback that forwards both strings, the entry callback and the day-list
 * state to HomeDays when classId is 0, and to HomeWeeks otherwise.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi

class HomeDaysLambda7(
    val state: MutableState<List<HomeApi.Day>>,
    val classId: Int,
    val callback: (HomeApi.Entry) -> Unit,
) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        return when (classId) {
            0 -> HomeDays.onPairChange(p1,p2,callback,state)
            else -> HomeWeeks.onPairChange(p1,p2,callback,state)
        }
    }
}
