/*
 * Holds three untyped captured values. On each call it casts them to the types one of fourteen
 * handlers expects and calls that handler. classId fixes both the handler and how first, second
 * and third are read, so whoever builds an instance must put each value in the slot its branch
 * casts from. A wrong slot only shows up as a ClassCastException when the lambda runs.
 */
package app.renvatia.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.TripApi
import app.renvatia.notify.Notify
import app.renvatia.player.VideoSource
import kotlinx.coroutines.CoroutineScope

// The three captured values change meaning with classId
class PlayScreenLambda39(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Int
) : Function0<Any?> {
    /**
     * Stores context in third and state in second, and keeps first and classId as given. This fits
     * branches that cast second to a state and third to Context, such as 8, 9 and 10.
     */
    constructor(
        context: Context,
        first: Any?,
        state: MutableState<*>,
        classId: Int
    ) : this(
        first = first,
        second = state,
        third = context,
        classId = classId
    )

    /**
     * Fixes classId 4 and fills the slots exactly as the removeTripMember branch reads them: trip
     * state first, member second, context third.
     */
    constructor(
        tripState: NativeTripState,
        context: Context,
        member: TripApi.Member
    ) : this(
        first = tripState,
        second = member,
        third = context,
        classId = 4
    )

    override fun invoke(): Any? {
        // The order of the slots and the order of the parameters differ from branch to branch. For
        // example, branch 2 passes second before first, and branch 4 passes third before second.
        when(classId) {
            0 -> return playMovie(
                this.first as MusicApi.Movie,
                this.second as CoroutineScope,
                this.third as Context
            )

            1 -> return selectTripPage(
                this.first as Function1<Any?, Unit>,
                this.second as TripPage,
                this.third as TripPage
            )

            // Branch 2 reads a String from third, so an instance built by the Context-taking
            // constructor cannot serve it.
            2 -> return saveTripStop(
                this.second as TripApi.Stop,
                this.first as NativeTripState,
                this.third as String
            )

            3 -> return removeTripMoney(
                this.first as TripApi.Money,
                this.second as NativeTripState,
                this.third as MutableState<Boolean>
            )

            4 -> return removeTripMember(
                this.first as NativeTripState,
                this.third as Context,
                this.second as TripApi.Member
            )

            5 -> return launchVideoPlayer(
                this.third as Context,
                this.first as VideoSource,
                this.second as MutableLongState
            )

            6 -> return toggleVideoFullscreen(
                this.first as Activity,
                this.second as MutableState<Boolean>,
                this.third as MutableState<Boolean>
            )

            7 -> return selectTrack(
                this.first as MusicApi.Track,
                this.second as MutableState<Boolean>,
                this.third as MutableState<Boolean>
            )

            8 -> return confirmPlayDialog(
                this.third as Context,
                this.first as MutableState<Boolean>,
                this.second as MutableState<Boolean>
            )

            9 -> return restoreProPurchase(
                this.first as CoroutineScope,
                this.second as MutableState<Boolean>,
                this.third as Context
            )

            10 -> return sendTestNotification(
                this.third as Context,
                this.first as Notify,
                this.second as MutableState<String>
            )

            11 -> return selectEventNote(
                this.first as Function1<String, Unit>,
                this.second as SharedCalendarApi.Note,
                this.third as String
            )

            12 -> return openShoppingList(
                this.first as SharedCalendarApi.ShoppingList,
                this.second as Function1<Any?, Unit>,
                this.third as Function0<Unit>
            )
        }

        // Reached for classId 13 and for any value not matched above, so an unknown id runs
        // updateSaving instead of throwing, unless the casts fail.
        return updateSaving(
            this.first as SharedCalendarApi.Saving,
            this.second as String,
            this.third as MutableState<String>
        )
    }
}
