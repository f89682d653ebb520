/*
 * Packs up to eleven captured values into eleven generic slots plus classId and, when called with
 * no arguments, unpacks them into one of nine target functions chosen by classId. The primary
 * constructor is private, so a slot layout can only come from one of the public constructors. Each
 * of those fixes classId and decides which argument lands in which slot. invoke then reads the
 * slots back for the same classId and casts them to the target's parameter types. A constructor
 * and its invoke branch must be edited together, because the slot names carry no meaning of their
 * own.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.BillChatApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedCalendarDrafts
import app.renvatia.net.ThingsApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// File: app.renvatia.ui.SharedTasksLambda25
class SharedTasksLambda25 private constructor(
    val classId: Int,
    val subject: Any?,
    val state: MutableState<*>,
    val item: Any?,
    val secondState: MutableState<*>,
    val context: Context,
    val extra: Any?,
    val text: Any?,
    val action: Any?,
    val thirdState: MutableState<*>,
    val fourthState: Any?,
    val fifthState: Any?
) : Function0<Any?> {
    /**
     * Sets classId 8, which is reached through invoke's else branch. Slot mapping: ticket to
     * subject, backend to fourthState, scope to fifthState, state1 to secondState, state2 to
     * thirdState, s to text, s1 to item, s2 to extra and s3 to action. invoke passes them back in
     * exactly this constructor's parameter order.
     */
    constructor(
        ticket: AppLockTicket,
        backend: AppPasskeyBackend,
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        state1: MutableState<*>,
        state2: MutableState<*>,
        s: String,
        s1: String,
        s2: String,
        s3: String
    ) : this(
        8,
        ticket,
        state,
        s1,
        state1,
        context,
        s2,
        s,
        s3,
        state2,
        backend,
        scope
    )

    /**
     * Sets classId 1. The card is stored in subject and scope in item, and state5 goes into
     * action, so in this layout action holds a MutableState rather than a function. invoke casts
     * it back to MutableState<BillChatApi.Card?>.
     */
    constructor(
        s: String,
        card: BillChatApi.Card,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        scope: CoroutineScope,
        state2: MutableState<*>,
        state3: MutableState<*>,
        s1: String,
        state4: MutableState<*>,
        state5: MutableState<*>
    ) : this(
        1,
        card,
        state,
        scope,
        state1,
        context,
        s1,
        s,
        state5,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 2, storing card in subject, person in item and scope in extra. The remaining
     * holders fill secondState to fifthState in order, with state5 in action.
     */
    constructor(
        state: MutableState<*>,
        context: Context,
        card: BillChatApi.Card,
        person: BillChatApi.Person,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        s: String,
        state4: MutableState<*>,
        state5: MutableState<*>
    ) : this(
        2,
        card,
        state,
        person,
        state1,
        context,
        scope,
        s,
        state5,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 3. The MutableIntState is kept in extra and the list in item. Because these
     * slots are Any?, their types are only checked when invoke casts them, and the list cast
     * checks List but not its element type.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        context: Context,
        list: List<*>,
        state4: MutableState<*>,
        state5: MutableIntState,
        state6: MutableState<*>,
        state7: MutableState<*>
    ) : this(
        3,
        scope,
        state,
        list,
        state1,
        context,
        state5,
        state6,
        state7,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 4. Every argument except draft and context is a MutableState, so state5 to
     * state8 also occupy the item, extra, text and action slots. invoke casts those to holders of
     * Boolean?, String?, Long? and Long?.
     */
    constructor(
        draft: SharedCalendarDrafts.Draft,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        context: Context,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>
    ) : this(
        4,
        draft,
        state,
        state5,
        state1,
        context,
        state6,
        state7,
        state8,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 5, placing the shopping list in item, the space in extra, s in text and the
     * no-argument function in action.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        list: SharedCalendarApi.ShoppingList,
        space: SharedCalendarApi.Space,
        context: Context,
        s: String,
        function: Function0<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>
    ) : this(
        5,
        scope,
        state,
        list,
        state1,
        context,
        space,
        s,
        function,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 6, with the holding in item. state5 to state7 are stored in extra, text and
     * action, and invoke later casts them to a String holder, a String holder and a String?
     * holder.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        holding: ThingsApi.Holding,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>
    ) : this(
        6,
        scope,
        state,
        holding,
        state1,
        context,
        state5,
        state6,
        state7,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 7. scope is stored in subject even though it is the fourth parameter, and the
     * MutableIntState state6 goes into extra, matching the cast in invoke's branch 7.
     */
    constructor(
        state: MutableState<*>,
        context: Context,
        s: String,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
        function: Function0<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableIntState
    ) : this(
        7,
        scope,
        state,
        state5,
        state1,
        context,
        state6,
        s,
        function,
        state2,
        state3,
        state4
    )

    /**
     * Sets classId 0 and is the only constructor that takes a ContextScope. That is why branch 0
     * can cast subject to ContextScope while the other branches cast to CoroutineScope.
     */
    constructor(
        scope: ContextScope,
        state: MutableState<*>,
        task: SharedCalendarApi.Task,
        state1: MutableState<*>,
        context: Context,
        space: SharedCalendarApi.Space,
        s: String,
        function: Function0<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>
    ) : this(
        0,
        scope,
        state,
        task,
        state1,
        context,
        space,
        s,
        function,
        state2,
        state3,
        state4
    )

    /**
     * The casts mirror the constructor that set classId, so they hold only as long as each pairing
     * stays in step. Casts to generic types such as MutableState<String> or Function0<Any?> check
     * only the raw type. A holder with the wrong value type therefore fails later, inside the
     * target, not here.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                sharedTasksLambda14(
                    subject as ContextScope,
                    state as MutableState<String>,
                    item as SharedCalendarApi.Task,
                    secondState as MutableState<SharedCalendarApi.Task>,
                    context,
                    extra as SharedCalendarApi.Space,
                    text as String,
                    action as Function0<Any?>,
                    thirdState as MutableState<List<SharedCalendarApi.Task>>,
                    fourthState as MutableState<SharedCalendarApi.Task?>,
                    fifthState as MutableState<LocalDate>
                )
            }
            // text comes first in this call because the classId 1 constructor takes its String as
            // its first parameter.
            1 -> {
                BillCard10Two.invokeLambda(
                    text as String,
                    subject as BillChatApi.Card,
                    context,
                    state as MutableState<String>,
                    secondState as MutableState<String>,
                    item as CoroutineScope,
                    thirdState as MutableState<BillChatApi.Card?>,
                    fourthState as MutableState<String?>,
                    extra as String,
                    fifthState as MutableState<String?>,
                    action as MutableState<BillChatApi.Card?>
                )
            }
            2 -> {
                BillCard11OneTwo.invokeLambda(
                    state as MutableState<String?>,
                    context,
                    subject as BillChatApi.Card,
                    item as BillChatApi.Person,
                    extra as CoroutineScope,
                    secondState as MutableState<Boolean>,
                    thirdState as MutableState<BillChatApi.Card?>,
                    fourthState as MutableState<BillChatApi.Card?>,
                    text as String,
                    fifthState as MutableState<String?>,
                    action as MutableState<String?>
                )
            }
            // Apart from branch 7, this is the only branch that passes a MutableIntState, and it
            // takes it from extra.
            3 -> {
                PhotoSetDialog4.invokeLambda(
                    subject as CoroutineScope,
                    state as MutableState<LocalDate?>,
                    secondState as MutableState<Long?>,
                    thirdState as MutableState<String?>,
                    fourthState as MutableState<String?>,
                    context,
                    item as List<String>,
                    fifthState as MutableState<String>,
                    extra as MutableIntState,
                    text as MutableState<String>,
                    action as MutableState<String?>
                )
            }
            4 -> {
                SharedCalendarSheet16Two.invokeLambda(
                    subject as SharedCalendarDrafts.Draft,
                    state as MutableState<String>,
                    secondState as MutableState<String>,
                    thirdState as MutableState<String>,
                    fourthState as MutableState<String>,
                    context,
                    fifthState as MutableState<Boolean>,
                    item as MutableState<Boolean?>,
                    extra as MutableState<String?>,
                    text as MutableState<Long?>,
                    action as MutableState<Long?>
                )
            }
            5 -> {
                SharedListsPanel12Three.invokeLambda(
                    subject as CoroutineScope,
                    state as MutableState<List<SharedCalendarApi.ShoppingList>>,
                    item as SharedCalendarApi.ShoppingList,
                    extra as SharedCalendarApi.Space,
                    context,
                    text as String,
                    action as Function0<Any?>,
                    secondState as MutableState<String>,
                    thirdState as MutableState<String>,
                    fourthState as MutableState<String?>,
                    fifthState as MutableState<String?>
                )
            }
            6 -> {
                PortfolioSheet5FourTwo.invokeLambda(
                    subject as CoroutineScope,
                    context,
                    item as ThingsApi.Holding,
                    state as MutableState<ThingsApi.Holding?>,
                    secondState as MutableState<String>,
                    thirdState as MutableState<String>,
                    fourthState as MutableState<String>,
                    fifthState as MutableState<String>,
                    extra as MutableState<String>,
                    text as MutableState<String>,
                    action as MutableState<String?>
                )
            }
            7 -> {
                YouTubeConnection7.invokeLambda(
                    state as MutableState<String?>,
                    context,
                    text as String,
                    subject as CoroutineScope,
                    secondState as MutableState<String?>,
                    thirdState as MutableState<String>,
                    action as Function0<Any?>,
                    fourthState as MutableState<Boolean>,
                    fifthState as MutableState<Boolean>,
                    item as MutableState<String?>,
                    extra as MutableIntState
                )
            }
            else -> {
                // Every classId outside 0 to 7 lands here, and only the AppLockTicket constructor
                // produces such a value, namely 8. In this layout fourthState and fifthState hold
                // the backend and the scope rather than state holders.
                appPasskeyGateLambda1(
                    subject as AppLockTicket,
                    fourthState as AppPasskeyBackend,
                    fifthState as CoroutineScope,
                    state as MutableState<String>,
                    context,
                    secondState as MutableState<String>,
                    thirdState as MutableState<Int>,
                    text as String,
                    item as String,
                    extra as String,
                    action as String
                )
            }
        }
    }
}
