/*
 * Turns a pair of captured values into one of many click handlers, so the handlers can share a
 * single function object type. The constructor fixes classId, and invoke uses it to pick the
 * handler. invoke then casts first and second to the parameter types that handler expects and
 * returns whatever the handler returns. Because the types are only checked at invoke, the id and
 * the captured values must match. A mismatch in a non-generic cast fails with ClassCastException
 * when the click fires, not when the object is built.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.GpsApi
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.PassApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.TabItem

// Runs the callback picked by classId with the two captured values.
class MoreScreenLambda0(
    val first: Any?,
    val second: Any?,
    val classId: Int,
) : () -> Any? {
    /**
     * Any classId outside 0 to 21, including a negative one, reaches the else branch and calls
     * onDeviceClick. Casts to generic types such as MutableState<Any?> or function types check
     * only the raw type, so a wrong type argument passes here.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> onMoreAppClick(first as FeatureNav, second as String)
        1 -> onTripPlanClick(first as Context, second as NativeTripState)
        2 -> onEditStopClick(first as TripApi.Stop, second as MutableState<Any?>)
        3 -> onEditActivityClick(first as TripApi.Activity, second as MutableState<Any?>)
        4 -> onMemberClick(first as TripApi.Member, second as MutableState<Any?>)
        // The order of the captured values is not the same in every case. With classId 5 the state
        // passes first and the PassCat second, so onPassCatClick(state, cat) is called. Case 13
        // likewise expects the state in first.
        5 -> onPassCatClick(
                first as MutableState<Any?>,
                second as PassCat,
            )
        6 -> onPassClick(first as PassApi.Pass, second as MutableState<Any?>)
        7 -> onTabClick(
                first as (TabItem) -> Any?,
                second as TabItem,
            )
        8 -> onSeriesClick(
                first as MusicApi.Series,
                second as MutableState<Any?>,
            )
        9 -> onAccountClick(
                first as Context,
                second as RenvaTiaAuth.Account,
            )
        10 -> onCalendarActivityClick(
                first as (CalendarApi.Activity) -> Any?,
                second as CalendarApi.Activity,
            )
        11 -> onMoneyClick(
                first as SharedFinanceApi.Money,
                second as MutableState<Any?>,
            )
        12 -> onBillClick(
                first as SharedFinanceApi.Bill,
                second as MutableState<Any?>,
            )
        13 -> onListItemClick(
                first as MutableState<Any?>,
                second as SharedCalendarApi.ListItem,
            )
        14 -> onShoppingListClick(
                first as (SharedCalendarApi.ShoppingList) -> Any?,
                second as SharedCalendarApi.ShoppingList,
            )
        // The list is cast as ArrayList<Any?>, so its elements are not checked at this point.
        15 -> onListItemsDone(
                first as ArrayList<Any?>,
                second as MutableState<Any?>,
            )
        16 -> onPlannerActivityClick(
                first as (Any?, Any?, Any?) -> Any?,
                second as SharedPlannerApi.Activity,
            )
        17 -> onReactionClick(
                first as (Any?, Any?) -> Any?,
                second as SharedPlannerApi.Reaction,
            )
        18 -> onGoalClick(
                first as (Any?, Any?, Any?) -> Any?,
                second as SharedPlannerApi.Goal,
            )
        19 -> onSavingClick(
                first as (SharedCalendarApi.Saving) -> Any?,
                second as SharedCalendarApi.Saving,
            )
        20 -> onDepositClick(
                first as (SharedCalendarApi.Deposit) -> Any?,
                second as SharedCalendarApi.Deposit,
            )
        21 -> onMetricClick(
                first as TrackMetric,
                second as MutableState<Any?>,
            )
        else -> onDeviceClick(first as (GpsApi.Device) -> Any?, second as GpsApi.Device)
    }
}
