/*
 * Models the kinds of entry on a trip timeline as a sealed hierarchy, so a `when` over TimelineRow
 * can cover every kind, and each row keeps its start time in `at`. Stop, Way and Pause each carry
 * a mutable photos list that is filled after construction. Way is the only row whose `until` can
 * be reassigned; the other rows' constructor fields stay fixed.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi
import app.renvatia.net.TripSchedule

/** A row in the timeline rail, one subclass per kind. */
sealed class TimelineRow(val at: String) {

    /** A place you were. */
    class Stop(
        at: String,
        val until: String?,
        val place: Int,
        val planned: TripSchedule.Clock?,    // the hour it was promised, if it was
        val delay: Int?,              // minutes off it
        val stayed: Int?,             // minutes spent there
        val again: Boolean = false,
    ) : TimelineRow(at) { val photos = mutableListOf<Int>() }

    /** You left here. */
    class Depart(
        at: String,
        val place: Int?,
        val planned: TripSchedule.Clock?,
        val delay: Int?,
    ) : TimelineRow(at)

    /**
     * A fuel entry at time `at`, with its amount and an optional note.
     */
    class Fuel(at: String, val amount: Double, val note: String?) : TimelineRow(at)

    /** Travel from `at` until `until`. */
    class Way(at: String, var until: String) : TimelineRow(at) {
        val photos = mutableListOf<Int>()
    }

    /** A break from `at` to `until`; `ongoing` while it still lasts. */
    class Pause(
        at: String,
        val until: String,
        val minutes: Int,
        val ongoing: Boolean,
        val name: String?,
        val spent: List<TripApi.Spent>,
    ) : TimelineRow(at) { val photos = mutableListOf<Int>() }

    /** The closing row. */
    class End(at: String) : TimelineRow(at)
}
