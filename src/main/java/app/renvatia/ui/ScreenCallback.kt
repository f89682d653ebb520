/*
 * Packs the arguments of seven different screen handlers into one Function1 object. Each public
 * constructor fixes an id and stores its arguments in eight untyped slots. Invoke casts the slots
 * back and forwards them, with the single call argument, to the handler chosen by that id. The
 * slot a value lands in depends on the constructor, so a constructor's argument order and the
 * casts in invoke must always be changed together.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.player.VideoController
import kotlinx.coroutines.CoroutineScope

// One callback class shared by several screens; `$id` selects which handler runs.
class ScreenCallback private constructor(id: Int, state: MutableState<*>, owner: Any, subject: Any, scope: Any, state2: MutableState<*>, payload: Any, extra: Any) : Function1<Any?, Any?> {
    /**
     * Set only through the public constructors below, to 0 through 6, so the else branch in invoke
     * runs for 6.
     */
    private val `$id`: Int = id
    /**
     * Every constructor passes its state argument here, and every branch forwards it without a
     * cast.
     */
    private val state: MutableState<*> = state
    /**
     * Holds the Context in every constructor except the video one, which stores its
     * VideoController here.
     */
    private val owner: Any = owner
    private val subject: Any = subject
    private val scope: Any = scope
    private val state2: MutableState<*> = state2
    private val payload: Any = payload
    private val extra: Any = extra

    public constructor(state: MutableState<*>, context: Context, series: MusicApi.Series, scope: CoroutineScope, state2: MutableState<*>, state3: MutableState<*>, action: () -> Unit) : this(0, state,  context,  series,  scope,  state2,  state3,  action)

    /**
     * Id 2: the CoroutineScope goes into the subject slot and state4 into the scope slot, so here
     * the slot names do not describe what they hold.
     */
    public constructor(state: MutableState<*>, context: Context, scope: CoroutineScope, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableLongState) : this(2, state,  context,  scope,  state4,  state2,  state3,  state5)

    public constructor(state: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, scope: CoroutineScope, context: Context, pass: PassApi.Pass, state4: MutableState<*>) : this(5, state,  context,  pass,  scope,  state2,  state3,  state4)

    public constructor(videoController: VideoController, state: MutableState<*>, state2: MutableState<*>, state3: MutableLongState, state4: MutableLongState, state5: MutableState<*>, state6: MutableIntState) : this(4, state,  videoController,  state3,  state4,  state2,  state5,  state6)

    /**
     * Id 1: the list is kept in payload, the item action in subject, state3 in state2 and the
     * MutableIntState in extra.
     */
    public constructor(list: List<*>, action: (Any?) -> Unit, scope: CoroutineScope, context: Context, state: MutableState<*>, state2: MutableIntState, state3: MutableState<*>) : this(1, state,  context,  action,  scope,  state3,  list,  state2)

    public constructor(scope: CoroutineScope, context: Context, listing: DriveApi.Listing, state: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) : this(3, state,  context,  listing,  scope,  state2,  state3,  state4)

    public constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, text: String, wish: SharedCalendarApi.Wish, state2: MutableState<*>, state3: MutableState<*>) : this(6, state,  context,  text,  scope,  state2,  state3,  wish)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The argument type differs per branch: a String for 0, 2 and 3, a LazyListScope for 1 and
        // 5, a Boolean for 4 and a Uri otherwise. Any other type throws ClassCastException at the
        // cast.
        when (`$id`) {
            0 -> return seriesMenuLambda(this.state, this.owner as Context, this.subject as MusicApi.Series, this.scope as CoroutineScope, this.state2, this.payload as MutableState<*>, this.extra as () -> Unit, value as String)
            1 -> return PhotoSetsScreenList.content(this.payload as List<*>, this.subject as (Any?) -> Unit, this.scope as CoroutineScope, this.owner as Context, this.state, this.extra as MutableIntState, this.state2, value as LazyListScope)
            2 -> return adultShelfLambda(this.state, this.owner as Context, this.subject as CoroutineScope, this.state2, this.payload as MutableState<*>, this.scope as MutableState<*>, this.extra as MutableLongState, value as String)
            3 -> return filesScreenLambda(this.scope as CoroutineScope, this.owner as Context, this.subject as DriveApi.Listing, this.state, this.state2, this.payload as MutableState<*>, this.extra as MutableState<*>, value as String)
            // The two MutableLongState slots are subject and scope, in the order the video
            // constructor received state3 and state4.
            4 -> return renvaTiaVideoLambda(this.owner as VideoController, this.state, this.state2, this.subject as MutableLongState, this.scope as MutableLongState, this.payload as MutableState<*>, this.extra as MutableIntState, value as Boolean)
            5 -> return passScreensLambda(this.state, this.state2, this.payload as MutableState<*>, this.scope as CoroutineScope, this.owner as Context, this.subject as PassApi.Pass, this.extra as MutableState<*>, value as LazyListScope)
            else -> return sharedWishesLambda(this.scope as CoroutineScope, this.state, this.owner as Context, this.subject as String, this.extra as SharedCalendarApi.Wish, this.state2, this.payload as MutableState<*>, value as Uri)
        }
    }
}
