/*
 * Acts as a text-change callback, passing the captured text, the new text and the entry callback
 * to an onTextChange handler chosen by classId; values other than 0 or 1 pick HomeTodayColumn.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi

class HomeDaysLambda3(
    val classId: Int,
    val state: MutableState<List<HomeApi.Day>>,
    val text: String,
    val callback: (HomeApi.Entry) -> Unit,
) :
    Function1<String, Unit> {
    override fun invoke(p1: String) {
        return when (classId) {
            0 -> HomeDays.onTextChange(text,p1,callback,state)
            1 -> HomeDaysCell.onTextChange(text,p1,callback,state)
            else -> HomeTodayColumn.onTextChange(text,p1,callback,state)
        }
    }
}
