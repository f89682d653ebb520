/*
 * Wraps one list and its draft into a single-argument callback, casting the incoming value to
 * String or Boolean to suit the chosen handler.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi

// Dispatches to one of the list form callbacks, chosen by variant
public class SharedListsPanel12_4ExternalSyntheticLambda0(
    val list: SharedCalendarApi.ShoppingList,
    val draft: MutableState<SharedCalendarApi.ShoppingList?>,
    val variant: Int,
) : Function1<Any?, Any?> {
    /**
     * Any variant outside 0 to 3, for example 7, goes to onFlag4. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? = when(variant) {
        0 ->onText0(list,draft,value as String)
        1 ->onText1(list,draft,value as String)
        2 ->onFlag2(list,draft,value as Boolean)
        3 ->onText3(list,draft,value as String)
        else -> onFlag4(list,draft,value as Boolean)
    }
}
