/*
 * Stores up to four untyped arguments, a change mask and a kind number, and when invoked re-runs
 * one of 28 restart functions with those arguments cast back to their types. Each constructor only
 * decides which argument lands in which of the four slots. Invoke then reads the slots in the
 * order the chosen restart function needs. A constructor and a kind must agree on slot placement:
 * a kind that reads a slot expecting another type fails its cast at invoke time. Kinds 0 through
 * 26 each name one function, and every other value goes to restartStoriesMusic.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.renvatia.RenvaTiaActivity
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.CycleApi
import app.renvatia.net.GymApi
import app.renvatia.net.LifeApi
import app.renvatia.net.PassApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.player.WidgetPlayback
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.data.TrackRecord
import app.renvatia.travel.ui.restartPoiRow
import app.renvatia.travel.ui.restartTrackRow
import app.renvatia.widget.restartStoriesMusic
import java.time.LocalDate
import java.time.YearMonth
import org.json.JSONObject

/**
 * Restarts one of several composables with its captured arguments.
 * [kind] picks the composable; [changed] is the captured change mask.
 */
class RecomposeLambda : Function2<Composer, Int, Any?> {
    /**
     * Selects the branch in invoke; any value outside 0..26 falls to the else branch rather than
     * failing.
     */
    val kind: Int
    /**
     * The four slots carry no fixed meaning; their type depends on kind, for example third is a
     * callback for most kinds but a String for kind 19.
     */
    val second: Any?
    val third: Any?
    val first: Any?
    val fourth: Any?
    val changed: Int

    /**
     * Parameters come in the order changed, kind, second, third, first, fourth, so positional
     * callers must follow this order, not the field declaration order.
     */
    constructor(changed: Int, kind: Int, second: Any?, third: Any?, first: Any?, fourth: Any?) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Fixes kind 26, whose branch reads first, fourth, second, third; putting date in fourth and
     * text in second gives restartWishes space, date, text, function in the order given here.
     */
    constructor(space: SharedCalendarApi.Space?, date: LocalDate?, text: String?, function: Function0<*>?, changed: Int) {
        this.kind = 26
        this.first = space
        this.fourth = date
        this.second = text
        this.third = function
        this.changed = changed
    }

    /**
     * Fixes kind 3, whose branch reads first, third, fourth, second, so restartTrackRow receives
     * record, function, function1, function2 in the order they were passed here.
     */
    constructor(
        record: TrackRecord?,
        function: Function0<*>?,
        function1: Function0<*>?,
        function2: Function0<*>?,
        changed: Int
    ) {
        this.kind = 3
        this.first = record
        this.third = function
        this.fourth = function1
        this.second = function2
        this.changed = changed
    }

    /**
     * Fills second, first, fourth, third in parameter order; kind 6 reads exactly that sequence,
     * so restartProposalCard gets value, value1, value2, function unchanged in order.
     */
    constructor(value: Any?, value1: Any?, value2: Any?, function: Function0<*>?, changed: Int, kind: Int) {
        this.kind = kind
        this.second = value
        this.first = value1
        this.fourth = value2
        this.third = function
        this.changed = changed
    }

    /**
     * Fills the slots in plain order, first to fourth; this suits kinds whose branch reads first,
     * second, third, fourth, such as 5, 9 and 23.
     */
    constructor(value: Any?, value1: Any?, function: Function<*>?, function1: Function<*>?, changed: Int, kind: Int) {
        this.kind = kind
        this.first = value
        this.second = value1
        this.third = function
        this.fourth = function1
        this.changed = changed
    }

    /**
     * Puts value1 in fourth and function in third, matching kinds 2, 7 and 16, whose branches read
     * first, second, fourth, third.
     */
    constructor(value: Any?, text: String?, value1: Any?, function: Function0<*>?, changed: Int, kind: Int) {
        this.kind = kind
        this.first = value
        this.second = text
        this.fourth = value1
        this.third = function
        this.changed = changed
    }

    /**
     * Matches kinds 4, 22 and 25, whose branches read first, third, second, fourth: value,
     * function, value1, function1 in parameter order.
     */
    constructor(value: Any?, function: Function0<*>?, value1: Any?, function1: Function<*>?, changed: Int, kind: Int) {
        this.kind = kind
        this.first = value
        this.third = function
        this.second = value1
        this.fourth = function1
        this.changed = changed
    }

    /**
     * Matches kind 8, which reads second, first, third, fourth, so restartStickerPicker sees text,
     * value, function, function1 in parameter order.
     */
    constructor(text: String?, value: Any?, function: Function0<*>?, function1: Function<*>?, changed: Int, kind: Int) {
        this.kind = kind
        this.second = text
        this.first = value
        this.third = function
        this.fourth = function1
        this.changed = changed
    }

    /**
     * changed and force are passed through untouched on every branch. Casts are to nullable types,
     * so an empty slot arrives as null, while a slot holding the wrong type throws
     * ClassCastException. The result is whatever the chosen restart function returns.
     */
    override fun invoke(composer: Composer, force: Int): Any? =
        when (kind) {
            0 -> restartSharePicker(
                first as List<*>?, second as String?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            1 -> RenvaTiaActivity.restartContent(
                first as RenvaTiaActivity?, second as String?, third as Function0<*>?,
                fourth as Function2<*, *, *>?, changed, composer, force
            )
            // Reads fourth before third because this restart function takes the Poi before its
            // click callback.
            2 -> restartPoiRow(
                first as ImageVector?, second as String?, fourth as PoiRepository.Poi?,
                third as Function0<*>?, changed, composer, force
            )
            3 -> restartTrackRow(
                first as TrackRecord?, third as Function0<*>?, fourth as Function0<*>?,
                second as Function0<*>?, changed, composer, force
            )
            // second holds the two-argument callback and fourth the one-argument one; swapping
            // them at construction fails the casts here.
            4 -> restartShelf(
                first as List<*>?, third as Function0<*>?, second as Function2<*, *, *>?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            5 -> restartDateCalcSheet(
                first as CalendarApi.DateCalc?, second as LocalDate?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            6 -> restartProposalCard(
                second as String?, first as String?, fourth as String?,
                third as Function0<*>?, changed, composer, force
            )
            7 -> restartConversationRow(
                first as ChatApi.Conversation?, second as String?, fourth as Map<*, *>?,
                third as Function0<*>?, changed, composer, force
            )
            8 -> restartStickerPicker(
                second as String?, first as Function1<*, *>?, third as Function0<*>?,
                fourth as Function2<*, *, *>?, changed, composer, force
            )
            9 -> restartPillSheet(
                first as CycleApi.Pill?, second as LocalDate?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            10 -> restartLarcSheet(
                first as CycleApi.Larc?, second as LocalDate?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            11 -> restartDaySheet(
                first as LocalDate?, second as CycleApi.Day?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            12 -> restartRoutineSheet(
                first as LocalDate?, second as GymApi.Routine?, third as Function0<*>?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            13 -> restartValueSheet(
                first as LocalDate?, second as Double?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            14 -> restartArticleEditor(
                first as LifeApi.Section?, second as LifeApi.Article?, third as Function0<*>?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            // first is the one-argument callback here, while second holds the String.
            15 -> restartLifeScreen(
                second as String?, third as Function0<*>?, first as Function1<*, *>?,
                fourth as Function0<*>?, changed, composer, force
            )
            16 -> restartIconAction(
                first as ImageVector?, second as String?, fourth as Modifier?,
                third as Function0<*>?, changed, composer, force
            )
            17 -> restartCategorySheet(
                first as List<*>?, second as CalendarApi.Category?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            18 -> restartMonthSheet(
                second as YearMonth?, first as List<*>?, fourth as Map<*, *>?,
                third as Function0<*>?, changed, composer, force
            )
            // Every argument here is data: third and first must be a String and a List, not
            // callbacks.
            19 -> restartMovieInfo(
                second as String?, third as String?, first as List<*>?,
                fourth as List<*>?, changed, composer, force
            )
            20 -> restartMovieHeader(
                second as String?, first as String?, third as Function0<*>?,
                fourth as Function0<*>?, changed, composer, force
            )
            // first carries the three-argument callback, a slot that holds plain data for most
            // other kinds.
            21 -> restartCollectionDialog(
                second as String?, third as Function0<*>?, first as Function3<*, *, *, *>?,
                fourth as Function0<*>?, changed, composer, force
            )
            22 -> restartJoinedPass(
                first as PassApi.Joined?, third as Function0<*>?, second as Modifier?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            23 -> restartPhotoGrid(
                first as List<*>?, second as Set<*>?, third as Function1<*, *>?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            24 -> restartPlayList(
                second as String?, first as List<*>?, third as Function0<*>?,
                fourth as Function1<*, *>?, changed, composer, force
            )
            25 -> restartSpaceHome(
                first as SharedCalendarApi.Space?, third as Function0<*>?, second as Function3<*, *, *, *>?,
                fourth as Function0<*>?, changed, composer, force
            )
            // Any kind above 26 or below 0 skips this branch and reaches restartStoriesMusic,
            // which reads second as a Context and third as a JSONObject.
            26 -> restartWishes(
                first as SharedCalendarApi.Space?, fourth as LocalDate?, second as String?,
                third as Function0<*>?, changed, composer, force
            )
            else -> restartStoriesMusic(
                second as Context?, third as JSONObject?, first as List<*>?,
                fourth as WidgetPlayback.Snapshot?, changed, composer, force
            )
        }
}
