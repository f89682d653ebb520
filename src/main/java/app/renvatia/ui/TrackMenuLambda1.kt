/*
 * Packs five unrelated click handlers into one Function0 so call sites can pass a plain
 * no-argument lambda. Each public constructor fixes a `$classId` and spreads its arguments over
 * seven generic slots in its own order. invoke switches on that id, casts the slots back and
 * forwards them to a handler elsewhere. A constructor's slot layout must match its invoke branch,
 * or the casts throw ClassCastException.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.MusicApi
import app.renvatia.net.StoriesApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

// Shared holder for several click lambdas; `$classId` selects which one runs.
class TrackMenuLambda1 /* synthetic */ private constructor(
    val `$classId`: Int,
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Boolean,
    val captured4: Any?,
    val captured5: Any?,
    val captured6: MutableState<*>,
) : Function0<Any?> {
    /**
     * Id 0 is the playlist toggle for a track. Its slots follow parameter order, with error in
     * captured6.
     */
    constructor(
        ctx: Context,
        playlist: MusicApi.Playlist,
        track: MusicApi.Track,
        inPlaylist: Boolean,
        scope: CoroutineScope,
        onChanged: () -> Unit,
        error: MutableState<*>,
    ) : this(0, ctx, playlist, track, inPlaylist, scope, onChanged, error)

    /**
     * For id 1, state and otherState are stored swapped: otherState goes in captured5 and state in
     * captured6. Branch 1 swaps them back when it calls the handler.
     */
    constructor(
        ctx: Context,
        item: CalendarApi.ChecklistItem,
        date: LocalDate,
        done: Boolean,
        scope: CoroutineScope,
        state: MutableState<*>,
        otherState: MutableState<*>,
    ) : this(1, ctx, item, date, done, scope, otherState, state)

    /**
     * For id 2, ctx goes in captured0 and the leading state in captured6. invoke still passes them
     * on in this constructor's parameter order.
     */
    constructor(
        state: MutableState<*>,
        flag: Boolean,
        ctx: Context,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        text: String,
    ) : this(2, ctx, firstState, secondState, flag, scope, text, state)

    /**
     * Id 3 holds no Context or scope. The action goes in captured0 and the text in captured1.
     */
    constructor(
        state: MutableState<*>,
        action: Function5<*, *, *, *, *, *>,
        flag: Boolean,
        text: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(3, action, text, firstState, flag, secondState, thirdState, state)

    /**
     * Id 4 is reached through the else branch, so any id other than 0 to 3 also lands in
     * ShortsFeedStageLambdas. Its scope sits in captured4 and its callback in captured5.
     */
    constructor(
        scope: CoroutineScope,
        ctx: Context,
        short: StoriesApi.Short,
        flag: Boolean,
        callback: () -> Unit,
        state: MutableState<*>,
        otherState: MutableState<*>,
    ) : this(4, ctx, short, otherState, flag, scope, callback, state)

    /**
     * The unchecked casts are needed because most slots are typed Any?. captured3 and captured6
     * need no cast because their types are fixed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (`$classId`) {
            0 -> return TrackMenu2Row.lambda2(
                captured0 as Context,
                captured1 as MusicApi.Playlist,
                captured2 as MusicApi.Track,
                captured3,
                captured4 as CoroutineScope,
                captured5 as () -> Unit,
                captured6,
            )
            1 -> return ChecklistSheetLambdas.lambda(
                captured0 as Context,
                captured1 as CalendarApi.ChecklistItem,
                captured2 as LocalDate,
                captured3,
                captured4 as CoroutineScope,
                captured6,
                captured5 as MutableState<*>,
            )
            2 -> return OriginalDownloadButtonLambdas.lambda(
                captured6,
                captured3,
                captured0 as Context,
                captured4 as CoroutineScope,
                captured1 as MutableState<*>,
                captured2 as MutableState<*>,
                captured5 as String,
            )
            3 -> return SharedDepositFormLambdas.lambda(
                captured6,
                captured0 as Function5<*, *, *, *, *, *>,
                captured3,
                captured1 as String,
                captured2 as MutableState<*>,
                captured4 as MutableState<*>,
                captured5 as MutableState<*>,
            )
            else -> return ShortsFeedStageLambdas.lambda(
                captured4 as CoroutineScope,
                captured0 as Context,
                captured1 as StoriesApi.Short,
                captured3,
                captured5 as () -> Unit,
                captured6,
                captured2 as MutableState<*>,
            )
        }
    }
}
