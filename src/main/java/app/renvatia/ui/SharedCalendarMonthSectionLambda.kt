/*
 * Adapts a three-argument reaction callback by building a SharedCalendarMonthSectionAction from
 * the activity, emoji and flag it receives, plus the space id, scope, error state and context
 * captured at construction.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope

/**
 * Reaction callback of a shared calendar section: forwards the activity, emoji
 * and on/off flag together with the captured space and scope.
 */
internal class SharedCalendarMonthSectionLambda(
    private val spaceId: String,
    private val scope: CoroutineScope,
    private val error: MutableState<Boolean>,
    private val context: Context,
) : Function3<CalendarApi.Activity, String, Boolean, Any?> {
    override fun invoke(p1: CalendarApi.Activity, p2: String, p3: Boolean): Any? {
        val item = p1
        val emoji = p2
        val on = p3
        // The captured values go first and the call arguments last, in this order.
        return SharedCalendarMonthSectionAction(scope, context, spaceId, error, item, emoji, on)
    }
}
