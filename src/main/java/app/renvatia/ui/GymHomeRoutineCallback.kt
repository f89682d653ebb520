/*
 * Binds two captured values and a fixed id into one no-argument callback, letting a single class
 * stand in for many screen click handlers. On invoke the id picks a branch, which casts both
 * captured values to the types that branch's callback needs and returns that callback's result.
 * Whoever constructs it must pair each id with values of matching types; nothing is checked until
 * invoke runs.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmSound
import app.renvatia.net.AdultApi
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.CycleApi
import app.renvatia.net.FootageApi
import app.renvatia.net.FriendApi
import app.renvatia.net.GymApi
import app.renvatia.net.HomeApi
import app.renvatia.net.LifeApi
import app.renvatia.net.ThingsApi

/** Shared no-argument callback over two captured values; [classId] selects which screen callback runs. */
class GymHomeRoutineCallback(
    private val f0: Any?, 
    private val f1: Any?,
    private val classId: Int
) : () -> Any? {
    /**
     * Shortcut for id 19: the card state becomes f0 and the routine f1, matching the cast order in
     * branch 19.
     */
    constructor(cardVM: MutableState<*>, routine: GymApi.Routine) : this(cardVM, routine, 19)

    override fun invoke(): Any? {
        // Ids outside 0..28 reach the else branch, which treats f0 as a callback taking a Post and
        // f1 as that Post.
        return when (classId) {
            0 -> gymHomeRoutine(f0 as (Any?) -> Any?, f1 as GymApi.Routine)
            1 -> contacturl(f0 as ClipboardManager, f1 as FriendApi.Invitation)
            2 -> shareurl(f0 as Context, f1 as FriendApi.Invitation)
            3 -> lock(f0 as AdultApi.File, f1 as MutableState<Any?>)
            4 -> folderManagerFolder(f0 as (Any?) -> Any?, f1 as AdultApi.Folder)
            // Ids 5 and 11 pass f1 first, so for them f1 must hold the MutableState and f0 the Set
            // or Tool, the reverse of most branches.
            5 -> alarmEditorSet(f1 as MutableState<Any?>, f0 as Set<*>)
            6 -> alarmSheetAlarm(f0 as Alarm, f1 as MutableState<Any?>)
            7 -> soundPickerSound(f0 as ManagedActivityResultLauncher<*, *>, f1 as AlarmSound)
            8 -> billDetailPerson(f0 as ThingsApi.Person, f1 as MutableState<Any?>)
            9 -> billsSheetBill(f0 as ThingsApi.Bill, f1 as MutableState<Any?>)
            10 -> toolTabsTool(f0 as (Any?) -> Any?, f1 as Tool)
            11 -> calendarScreenTool(f1 as MutableState<Any?>, f0 as Tool)
            12 -> countdownDateCalc(f0 as CalendarApi.DateCalc, f1 as MutableState<Any?>)
            13 -> dayPostsPost(f0 as CalendarApi.DayPost, f1 as MutableState<Any?>)
            14 -> locationSheetNav(f0 as () -> Any?, f1 as FeatureNav)
            15 -> chatInfoMessage(f0 as ChatApi.Message, f1 as MutableState<Any?>)
            16 -> chatInfoText(f0 as String, f1 as () -> Any?)
            17 -> cyclePillLarc(f0 as CycleApi.Larc, f1 as MutableState<Any?>)
            // This resolves to a two-argument invoke outside this class, not to the no-argument
            // override, so it does not recurse.
            18 -> invoke(f0 as Context, f1 as FootageApi.Link)
            19 -> gymPlanRoutine(f0 as MutableState<Any?>, f1 as GymApi.Routine)
            20 -> routineChoiceRoutine(f0 as (Any?, Any?) -> Any?, f1 as GymApi.Routine)
            21 -> homeDayWidgetStat(f0 as (Any?) -> Any?, f1 as Stat)
            22 -> dayCardTally(f0 as (Any?) -> Any?, f1 as HomeApi.Tally)
            23 -> entryViewerEntry(f0 as Context, f1 as HomeApi.Entry)
            24 -> whereBandPin(f0 as (Any?) -> Any?, f1 as HomeApi.Pin)
            25 -> whereBandContextPin(f0 as Context, f1 as HomeApi.Pin)
            26 -> lifeDailyCalendarDay(f0 as LifeApi.YearDay, f1 as MutableState<Any?>)
            27 -> editorSection(f0 as LifeApi.Section, f1 as MutableState<Any?>)
            28 -> lifeYearContentYear(f0 as FeatureNav, f1 as LifeApi.Year)
            else -> shelfScreenPost(f0 as (Any?) -> Any?, f1 as LifeApi.Post)
        }
    }
}
