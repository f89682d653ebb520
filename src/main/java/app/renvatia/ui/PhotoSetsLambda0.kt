/*
 * Turns one Function1 class into thirty different single-argument callbacks. classId picks which
 * handler invoke calls, and f0 and f1 hold the two values captured when the instance was built. A
 * caller creates an instance with a classId and a matching pair, then hands it to Compose or a
 * view as an effect, tap, text-change, list-building or drawing callback. Each call casts the
 * captured pair and the incoming argument to the types that handler takes, then returns the
 * handler's result unchanged as Any?. Nothing changes after construction, so an instance always
 * routes to the same handler with the same pair.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.LifecycleOwner

import app.renvatia.alarm.Alarm
import app.renvatia.net.ChatApi
import app.renvatia.net.HomeApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.net.TripApi
import app.renvatia.player.VideoEqualizer
import app.renvatia.player.VideoRepeat

import java.io.File
import java.time.LocalDate

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * f0 and f1 are typed Any? so one class can hold any pair. Only whoever constructs the instance
 * keeps the value types matched to classId, and a mismatch shows up as a ClassCastException at the
 * first invoke rather than at construction.
 */
class PhotoSetsLambda0(
    val f0: Any?,
    val f1: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    // Music cutter effect: the file is kept in f0, the state in f1.
    constructor(state: MutableState<*>, file: File) : this(file, state, 27)

    /**
     * p1 is the argument the callback receives. In cases 6, 13, 17, 18 and 19 the cast unboxes it
     * to Boolean, Int or Float, so a null p1 there throws instead of reaching the handler.
     */
    override fun invoke(p1: Any?): Any? {
        // Generic casts such as MutableState<Int> check only the raw class at run time. A state
        // holding the wrong value type passes here and fails later inside the handler.
        when (classId) {
            0 -> return photoSetsViewEffect(
                f0 as View, f1 as MutableState<Int>, p1 as DisposableEffectScope)
            1 -> return BillFormLambdas.replacePersonDraft(
                f0 as BillPersonDraft, f1 as String, p1 as BillPersonDraft)
            2 -> return MonthCompactLambdas.onDayTap(
                f0 as Function1<LocalDate, Unit>, f1 as LocalDate, p1 as Offset)
            3 -> return RadialAddMenuLambdas.onQuickAddTap(
                f0 as Function1<QuickAdd, Unit>, f1 as QuickAdd, p1 as Offset)
            4 -> return ChatListLambdas.chatListItems(
                f0 as ArrayList<*>, f1 as Function1<*, Unit>, p1 as LazyListScope)
            5 -> return GainSliderLambdas.onSliderTap(
                f0 as PointerInputScope, f1 as State<Offset?>, p1 as Offset)
            6 -> return LiveShareSheetLambdas.onPersonToggle(
                f0 as ChatApi.Person, f1 as MutableState<Boolean>, (p1 as Boolean))
            7 -> return WhereBandLambdas.onWhereChange(
                f0 as HomeApi.Home, f1 as MutableState<String?>, p1 as String)
            8 -> return ShelfScreenLambdas.onShelfSelect(
                f0 as ArrayList<*>, f1 as MutableState<String?>, p1 as String)
            9 -> return GpsDetailsSheetLambdas.onDetailText(
                f0 as Function0<Unit>, f1 as Function1<androidx.compose.ui.platform.ClipEntry, Unit>, p1 as String)
            10 -> return NativeTripLayoutLambdas.onSizeChanged(
                f0 as Density, f1 as MutableIntState, p1 as IntSize)
            11 -> return NativeTripLayoutLambdas.onRunViewText(
                f0 as TripApi.RunView, f1 as MutableState<String?>, p1 as String)
            12 -> return NativeTripLayoutLambdas.onTripStateText(
                f0 as NativeTripState, f1 as MutableState<Int?>, p1 as String)
            13 -> return PlayScreenLambdas.onTrackIndex(
                f0 as Context, f1 as List<*>, (p1 as Int))
            14 -> return RiderSpeedometerLambdas.drawSpeedometer(
                f0 as RiderDashboardPalette, f1 as Float, p1 as DrawScope)
            15 -> return PlannerSearchLambdas.onEntrySelect(
                f0 as Function0<Unit>, f1 as Function3<String, String, String?, Unit>, p1 as SharedPlannerApi.Entry)
            16 -> return PortfolioSheetLambdas.onPortfolioText(
                f0 as Map<String, *>, f1 as MutableState<String?>, p1 as String)
            17 -> return VideoOptionsLambdas.onRepeatToggle(
                f0 as Function1<VideoRepeat, Unit>, f1 as VideoRepeat, (p1 as Boolean))
            18 -> return VideoOptionsLambdas.onEqualizerChange(
                f0 as Function1<Int?, Unit>, f1 as VideoEqualizer, (p1 as Float))
            19 -> return alarmSheetToggle(
                f0 as Context, f1 as Alarm, (p1 as Boolean))
            20 -> return animatedFooterWordmarkDraw(
                f0 as MutableFloatState, f1 as FooterWordmarkRenderer, p1 as DrawScope)
            21 -> return chatScreensLifecycleEffect(
                f0 as LifecycleOwner, f1 as String, p1 as DisposableEffectScope)
            22 -> return chatStickersGrid(
                f0 as StickerSet, f1 as Function2<androidx.compose.ui.text.input.TextFieldValue?, String?, Unit>, p1 as LazyGridScope)
            23 -> return composerInsetsViewEffect(
                f0 as View, f1 as MutableIntState, p1 as DisposableEffectScope)
            24 -> return gymSheetsViewEffect(
                f0 as View, f1 as Context, p1 as DisposableEffectScope)
            25 -> return homeDayStreamEntry(
                f0 as Function2<*, *, Unit>, f1 as List<*>, p1 as HomeApi.Entry)
            26 -> return marketplaceLifecycleEffect(
                f0 as LifecycleOwner, f1 as MutableIntState, p1 as DisposableEffectScope)
            // Case 27 reads f1 before f0 because the secondary constructor stores the file in f0
            // and the state in f1, while the handler takes the state first. Swapping these casts
            // would fail on every call.
            27 -> return musicCutterFileEffect(
                f1 as MutableState<Int?>, f0 as File, p1 as DisposableEffectScope)
            // Any classId above 28, or a negative one, falls through to sharedCalendarMonthText in
            // the else branch below. An out-of-range id therefore does not fail at once but is
            // cast as that case's callback and String.
            28 -> return settingsScreenPrefText(
                f0 as SharedPreferences, f1 as MutableState<Int?>, (p1 as String))
            else -> return sharedCalendarMonthText(
                f0 as Function1<LocalDate?, Unit>, f1 as String, p1 as String)
        }
    }
}
