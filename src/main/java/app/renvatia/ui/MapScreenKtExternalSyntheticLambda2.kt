// ContextScope is internal to kotlinx.coroutines but appears in these signatures.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.GpsApi
import app.renvatia.net.GymApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.ThingsApi
import app.renvatia.net.VehicleApi
import app.renvatia.player.VideoController
import app.renvatia.player.VideoSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

// Each constructor stores its captures in the slots the selected lambda body reads.
public class MapScreenKtExternalSyntheticLambda2 : Function0<Any?> {
    /**
     * Fixed by the constructors at 0, 9, 17, 18, 19, 20 or 21, or taken from the caller, and read
     * on each invoke to pick the branch.
     */
    @JvmField public val `$r8$classId`: Int
    /**
     * Untyped slot; invoke casts it to the type its branch expects, so a value that does not match
     * the class id's branch throws ClassCastException on invoke, not at construction.
     */
    @JvmField public val `f$2`: Any?
    @JvmField public val `f$0`: MutableState<*>
    /**
     * Like f$2 to f$5 this slot is untyped; only f$0, always a MutableState, reaches its target
     * without a cast.
     */
    @JvmField public val `f$1`: Any?
    @JvmField public val `f$3`: Any?
    @JvmField public val `f$4`: Any?
    @JvmField public val `f$5`: Any?

    public constructor(context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        // Id 19: the Context goes to f$2 and the five states fill f$0, f$1, f$3, f$4 and f$5, the
        // order the PlayScreenKt branch reads them.
        `$r8$classId` = 19
        `f$2` = context
        `f$0` = state
        `f$1` = state1
        `f$3` = state2
        `f$4` = state3
        `f$5` = state4
    }

    /**
     * Id 17: the long-valued state lands in f$5 and the float-valued one in f$2, matching the
     * casts in the RenvaTiaVideoKt branch.
     */
    public constructor(context: Context, source: VideoSource, state: MutableLongState, state1: MutableState<*>, state2: MutableFloatState, state3: MutableState<*>) {
        `$r8$classId` = 17
        `f$3` = context
        `f$4` = source
        `f$5` = state
        `f$0` = state1
        `f$2` = state2
        `f$1` = state3
    }

    /**
     * No branch names id 21, so it runs the else branch; state5 is stored in f$2, which that
     * branch passes last, so the six states arrive in argument order.
     */
    public constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        `$r8$classId` = 21
        `f$0` = state
        `f$1` = state1
        `f$3` = state2
        `f$4` = state3
        `f$5` = state4
        `f$2` = state5
    }

    /**
     * Id 0: the point takes f$2, between the states, where the MapScreenKt branch casts it back to
     * GpsApi.Point.
     */
    public constructor(state: MutableState<*>, state1: MutableState<*>, point: GpsApi.Point, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = state1
        `f$2` = point
        `f$3` = state2
        `f$4` = state3
        `f$5` = state4
    }

    /**
     * Id 20: device and scope go to f$4 and f$5, which the SettingsScreenKt branch passes first,
     * ahead of the states and the Context.
     */
    public constructor(device: DeviceRegistry.Device, scope: ContextScope, state: MutableState<*>, state1: MutableState<*>, context: Context, state2: MutableState<*>) {
        `$r8$classId` = 20
        `f$4` = device
        `f$5` = scope
        `f$0` = state
        `f$1` = state1
        `f$2` = context
        `f$3` = state2
    }

    /**
     * Id 9: the bill sits in f$5 but is the first argument the BillsSheetsKt branch passes.
     */
    public constructor(bill: ThingsApi.Bill, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        `$r8$classId` = 9
        `f$5` = bill
        `f$2` = context
        `f$0` = state
        `f$1` = state1
        `f$3` = state2
        `f$4` = state3
    }

    /**
     * Caller-chosen id with first, second and third in f$4, f$5 and f$2; this layout fits ids 4,
     * 11, 15 and 16, for example id 16 expects a VideoController and then two MutableLongStates in
     * those slots.
     */
    public constructor(first: Any?, second: Any?, third: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$4` = first
        `f$5` = second
        `f$2` = third
        `f$0` = state
        `f$1` = state1
        `f$3` = state2
    }

    /**
     * Caller-chosen id with five values in f$1, f$3, f$4, f$5 and f$2; ids 1 to 3, 5, 6 and 12
     * read this layout, such as id 5 taking a CoroutineScope, Context, Untagged, Vehicle and
     * MutableIntState in that order.
     */
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, state: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$1` = first
        `f$3` = second
        `f$4` = third
        `f$5` = fourth
        `f$2` = fifth
        `f$0` = state
    }

    /**
     * Scope in f$3 and context in f$4 fit ids 7, 8, 10, 13 and 14; ids 10 and 13 cast f$3 to
     * ContextScope, so for them the scope passed must be a ContextScope even though this parameter
     * accepts any CoroutineScope.
     */
    public constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, first: Any?, second: Any?, state1: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$3` = scope
        `f$0` = state
        `f$4` = context
        `f$5` = first
        `f$2` = second
        `f$1` = state1
    }

    /**
     * ContextScope in f$4 and Context in f$5, the layout ids 11 and 15 read, with the Debt or
     * Store item in f$2.
     */
    public constructor(scope: ContextScope, state: MutableState<*>, context: Context, item: Any?, state1: MutableState<*>, state2: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$4` = scope
        `f$0` = state
        `f$5` = context
        `f$2` = item
        `f$1` = state1
        `f$3` = state2
    }

    /**
     * Id 18: the text goes to f$2 and the callback to f$4, which the PhotosScreensKt branch casts
     * back to String and Function0.
     */
    public constructor(scope: ContextScope, function: Function0<*>, context: Context, text: String, state: MutableState<*>, state1: MutableState<*>) {
        `$r8$classId` = 18
        `f$3` = scope
        `f$4` = function
        `f$5` = context
        `f$2` = text
        `f$0` = state
        `f$1` = state1
    }

    /**
     * Returns whatever the selected target returns; the casts run only here, so a constructor
     * paired with the wrong id fails only when invoked.
     */
    override fun invoke(): Any? {
        // Ids 0 to 20 have their own branches; 21 and any other unlisted id go to the
        // SharedCalendarSheetKt function.
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$9rBP83rvtKEY6A3MlpbM9Z2e3CA`(`f$0`, `f$1` as MutableState<*>, `f$2` as GpsApi.Point, `f$3` as MutableState<*>, `f$4` as MutableState<*>, `f$5` as MutableState<*>)
            1 -> ThingsSheetsKtAssetDetail6_17_3_4.`$r8$lambda$il_J5TCpVaoyZonfmHOW_BAMZqs`(`f$1` as Context, `f$3` as ThingsApi.Asset, `f$4` as ThingsApi.Maintenance, `f$5` as CoroutineScope, `f$2` as Function0<*>, `f$0`)
            2 -> ThingsSheetsKtAssetDetail6_19_1_3.`$r8$lambda$7HiKo2qiIPUL9YKoFB_WvNJG_NY`(`f$1` as Context, `f$3` as ThingsApi.Asset, `f$4` as ThingsApi.Accessory, `f$5` as CoroutineScope, `f$2` as Function0<*>, `f$0`)
            3 -> ThingsSheetsKtAssetDetail6_21_1_3.`$r8$lambda$euBOKKZ_ksXM6l7AcpOkYpOR8CI`(`f$1` as Context, `f$3` as ThingsApi.Asset, `f$4` as ThingsApi.AssetDocument, `f$5` as CoroutineScope, `f$2` as Function0<*>, `f$0`)
            4 -> ThingsSheetsKtPortfolioSheet5_4.`$r8$lambda$dYUxrJZwCseDqZOS7KTI7Dxukyg`(`f$4` as CoroutineScope, `f$5` as Context, `f$2` as ThingsApi.Holding, `f$0`, `f$1` as MutableState<*>, `f$3` as MutableState<*>)
            5 -> TravelCostsKtTravelCostsScreen2_1_2_6.`$r8$lambda$hPfNlngjbwnQeXy1qqfO_XHPbns`(`f$1` as CoroutineScope, `f$3` as Context, `f$4` as VehicleApi.Untagged, `f$5` as VehicleApi.Vehicle, `f$2` as MutableIntState, `f$0`)
            6 -> TravelCostsKtVehicleDetailScreen2_1_2_9_2_1.`$r8$lambda$mxjGNmq6xihlXjcyQyTEFfcfrr8`(`f$1` as CoroutineScope, `f$3` as Context, `f$4` as String, `f$5` as VehicleApi.Reading, `f$2` as MutableIntState, `f$0`)
            7 -> VlogsGridKtVlogsGrid3_4.`$r8$lambda$WjVdEHzVof2CUCm_xvi0iFA5qTY`(`f$3` as CoroutineScope, `f$0`, `f$4` as Context, `f$5` as StoriesApi.Vlog, `f$2` as Function0<*>, `f$1` as MutableState<*>)
            8 -> YouTubeConnectionKtYouTubeConnection9.`$r8$lambda$iVl_deWuvM8a7SqnWAUw_XxzzVo`(`f$3` as CoroutineScope, `f$0`, `f$4` as Context, `f$5` as String, `f$2` as MutableIntState, `f$1` as MutableState<*>)
            9 -> BillsSheetsKt.`$r8$lambda$4c_xX17CqgrS8Sr5yoNXzZtb_rA`(`f$5` as ThingsApi.Bill, `f$2` as Context, `f$0`, `f$1` as MutableState<*>, `f$3` as MutableState<*>, `f$4` as MutableState<*>)
            10 -> CalendarSheetsKt.`$r8$lambda$MXW7Wi9BkGFIiA8cIyFsrp_7sGw`(`f$3` as ContextScope, `f$0`, `f$4` as Context, `f$5` as CalendarApi.Debt, `f$2` as Function0<*>, `f$1` as MutableState<*>)
            11 -> CalendarSheetsKt.`$r8$lambda$IYqZEH19MloF6xEUSpAYC_dY_jk`(`f$4` as ContextScope, `f$0`, `f$5` as Context, `f$2` as CalendarApi.Debt, `f$1` as MutableState<*>, `f$3` as MutableState<*>)
            // Id 12 passes a List from f$1 and an ArrayList from f$2 along with the message and
            // the list scroll state.
            12 -> ChatScreensKt.`$r8$lambda$JaUthh98_m3QFlAUFpwZMwhrbUo`(`f$1` as List<*>, `f$3` as CoroutineScope, `f$4` as ChatApi.Message, `f$5` as LazyListState, `f$2` as ArrayList<*>, `f$0`)
            13 -> GymSheetsKt.`$r8$lambda$HXQcQ19aI0yp_Gu2DEdoHTZVopQ`(`f$3` as ContextScope, `f$0`, `f$4` as Context, `f$5` as GymApi.Routine, `f$2` as Function0<*>, `f$1` as MutableState<*>)
            14 -> MoneySheetsKt.`$r8$lambda$lJmj_UusWORVOV4jAjRb0aiNFe4`(`f$3` as CoroutineScope, `f$0`, `f$4` as Context, `f$5` as CalendarApi.Expense, `f$2` as Function0<*>, `f$1` as MutableState<*>)
            15 -> MoneySheetsKt.`$r8$lambda$Edsk4B7kPkSeSHCISYIA3_Fxyas`(`f$4` as ContextScope, `f$0`, `f$5` as Context, `f$2` as CalendarApi.Store, `f$1` as MutableState<*>, `f$3` as MutableState<*>)
            16 -> RenvaTiaVideoKt.`$r8$lambda$TfUrgTv_FJUQ1ci0Papg1ib26tA`(`f$4` as VideoController, `f$5` as MutableLongState, `f$2` as MutableLongState, `f$0`, `f$1` as MutableState<*>, `f$3` as MutableState<*>)
            17 -> RenvaTiaVideoKt.`$r8$lambda$BxgKmjhg5UrP3kLduJ3nx8ecqQc`(`f$3` as Context, `f$4` as VideoSource, `f$5` as MutableLongState, `f$0`, `f$2` as MutableFloatState, `f$1` as MutableState<*>)
            18 -> PhotosScreensKt.`$r8$lambda$lwHGrEvDp5JKwAA6OwylBApf5JM`(`f$3` as ContextScope, `f$4` as Function0<*>, `f$5` as Context, `f$2` as String, `f$0`, `f$1` as MutableState<*>)
            19 -> PlayScreenKt.`$r8$lambda$t_bbjB0nmrHZF0ky2PhJY1X_fUc`(`f$2` as Context, `f$0`, `f$1` as MutableState<*>, `f$3` as MutableState<*>, `f$4` as MutableState<*>, `f$5` as MutableState<*>)
            20 -> SettingsScreenKt.`$r8$lambda$3F8GI8nJ8bem8qDKrbaI74c_rQI`(`f$4` as DeviceRegistry.Device, `f$5` as ContextScope, `f$0`, `f$1` as MutableState<*>, `f$2` as Context, `f$3` as MutableState<*>)
            else -> SharedCalendarSheetKt.`$r8$lambda$91dokfz5nk1GnD1op7rfLzrwI0Q`(`f$0`, `f$1` as MutableState<*>, `f$3` as MutableState<*>, `f$4` as MutableState<*>, `f$5` as MutableState<*>, `f$2` as MutableState<*>)
        }
    }
}
