/*
 * Holds six values and a [kind] code, and the meaning of invoke's two arguments depends on that
 * code. Kind 0 treats them as the text and checked flag of a gym entry and saves it with a scope,
 * context, states and an int counter, all supplied by the six-argument constructor. Every other
 * kind treats them as a Composer and flag value and reruns one of thirteen composables, casting
 * each slot to that composable's parameter type. The slot names only mark storage, and fourth is
 * always the plain Int passed just before the Composer.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.LifeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import kotlinx.coroutines.CoroutineScope

/**
 * Two-argument callback that forwards its captured values to the handler selected by [kind]:
 * a save handler for kind 0, a composable recomposition otherwise.
 */
class GymSheetsLambda14 : Function2<Any?, Any?, Any?> {
    /**
     * The six-argument constructor always sets 0, while the seven-argument one takes the kind from
     * the caller. Any value outside 0 to 12 reaches the travel cost branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val sixth: Any?
    val third: Any?
    val fifth: Any?
    val fourth: Int

    /**
     * Serves the composable kinds: fifth is typed as a function here to match the callback casts
     * in those branches. Kind 0 instead needs fifth to be a MutableIntState, which the
     * six-argument constructor supplies.
     */
    constructor(first: Any?, second: Any?, sixth: Any?, third: Any?, fifth: Function<*>, fourth: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.sixth = sixth
        this.third = third
        this.fifth = fifth
        this.fourth = fourth
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch returns directly. Every composable branch passes the slots in the order
        // first, second, sixth, third, fifth, fourth, so that order rather than the slot names
        // decides each parameter.
        when (kind) {
            0 -> {
                // Here p1 and p2 carry user input rather than a Composer: a String and a Boolean,
                // appended after the stored values in the save call.
                val text = p1 as String
                val checked = p2 as Boolean
                val scope = first as CoroutineScope
                val counter = fifth as MutableIntState
                val state = sixth as MutableState<*>
                return saveGymEntry(scope, second as MutableState<*>, third as Context, fourth, counter, state, text, checked)
            }
            1 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return billSheetRestart(first as ThingsApi.Bill, second as Function0<*>, sixth as Function0<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
            2 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function1<*, *>
                return conversationRowRestart(first as ChatApi.Conversation, second as String, sixth as Function0<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
            3 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function1<*, *>
                // first is cast to Boolean?, so a null stored value passes here. The non-nullable
                // casts such as Set<*> throw on null.
                return galleryPickerRestart(first as Boolean?, second as Set<*>, sixth as Function1<*, *>, third as Map<*, *>, callback, fourth, composer, flags)
            }
            4 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function1<*, *>
                return homeViewerRestart(first as HomeViewerSelection, second as List<*>, sixth as Function0<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
            5 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return homeYearRestart(first as LifeApi.Year, second as Function0<*>, sixth as Function1<*, *>, third as Function1<*, *>, callback, fourth, composer, flags)
            }
            6 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function1<*, *>
                // sixth may be null in this branch because it is cast to Int?, unlike second,
                // which must be a non-null String.
                return lifePostEditorRestart(first as LifeApi.Post, second as String, sixth as Int?, third as Function0<*>, callback, fourth, composer, flags)
            }
            7 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function2<*, *, *>
                // first and second both accept null here. This is the only branch that casts fifth
                // to a two-argument function.
                return lifeOverviewRestart(first as Int?, second as Int?, sixth as List<*>, third as Function1<*, *>, callback, fourth, composer, flags)
            }
            8 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function1<*, *>
                // sixth is cast to a nullable Double for this branch, so a missing amount passes
                // through.
                return debtSheetRestart(first as CalendarApi.Debt, second as String, sixth as Double?, third as Function0<*>, callback, fourth, composer, flags)
            }
            9 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return movieDetailsRestart(first as MusicApi.Movie, second as Function0<*>, sixth as Function0<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
            10 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return tripLegRestart(first as NativeTripState, second as TripLegView, sixth as String, third as String, callback, fourth, composer, flags)
            }
            11 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return sendToChatRestart(first as String, second as String, sixth as String, third as String, callback, fourth, composer, flags)
            }
            12 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return settingsRowRestart(first as String, second as Function1<*, *>, sixth as Function0<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
            else -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                val callback = fifth as Function0<*>
                return travelCostRestart(first as VehicleApi.Entry, second as String, sixth as List<*>, third as Function0<*>, callback, fourth, composer, flags)
            }
        }
    }

    /**
     * Always builds a kind 0 saver. fifth holds the MutableIntState counter, and fourth holds an
     * Int that saveGymEntry receives between the context and the counter.
     */
    constructor(first: CoroutineScope, second: MutableState<*>, third: Context, fourth: Int, fifth: MutableIntState, sixth: MutableState<*>) {
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }
}
