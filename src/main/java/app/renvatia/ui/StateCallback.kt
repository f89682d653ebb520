/*
 * Routes many screens' single-argument callbacks through one class: classId selects the handler
 * that receives each call, and state is the MutableState captured for it. invoke casts the
 * incoming value to the type the chosen handler expects and returns whatever that handler returns.
 * A caller therefore gets a plain (Any?) -> Any? that can be shared in place of a separate lambda
 * at each site.
 */
package app.renvatia.ui

import android.graphics.PointF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.renvatia.net.TripApi

// One callback class shared by many screens: classId picks the handler, state is the captured value holder.
class StateCallback(
    val classId: Int,
    val state: MutableState<*>,
) : (Any?) -> Any? {

    /**
     * classId must match the value type the caller sends, because a wrong-typed value throws at
     * the cast. For the String, Boolean and other non-null casts, a null value throws too. Any id
     * outside 0 to 28 falls through to PhotoSetDialogContent.onToggle.
     */
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> ExpenseFormBody.onTextChange(state, value as String)
            1 -> CategoryManagerContent.onNameChange(state, value as String)
            2 -> CategoryManagerContent.onRenameChange(state, value as String)
            3 -> ExpenseFormBody.onFocusChange(state, value as FocusState)
            4 -> ExpensesSheetContent.onTextChange(state, value as String)
            5 -> StoreManagerContent.onNameChange(state, value as String)
            6 -> StoreManagerContent.onRenameChange(state, value as String)
            7 -> MusicCollectionDialogContent.onNameChange(state, value as String)
            8 -> MusicImportDialogContent.onTextChange(state, value as String)
            9 -> MusicImportDialogContent.onNameChange(state, value as String)
            10 -> MusicToolbarContent.onFocusChange(state, value as FocusState)
            11 -> NativeTripLayoutContent.onSizeChange(state, value as IntSize)
            // Here, and for ids 16 and 23, the value comes first and is cast to Int?. A null
            // selection therefore reaches the handler instead of throwing.
            12 -> NativeTripLayoutContent.onSelect(value as Int?, state)
            13 -> NativeTripLayoutContent.onCoordinatePick(state, value as TripApi.Coordinate)
            14 -> NativeTripLayoutContent.onPointTap(state, value as PointF)
            15 -> NativeTripLayoutContent.onToggle(state, value as Boolean)
            16 -> NativeTripLayoutContent.onDaySelect(value as Int?, state)
            17 -> NativeTripLayoutContent.onMapSizeChange(state, value as IntSize)
            18 -> NewNativeTripContent.onNameChange(state, value as String)
            19 -> NewNativeTripContent.onDestinationChange(state, value as String)
            20 -> NewNativeTripContent.onNoteChange(state, value as String)
            21 -> TripFinanceFormContent.onBillChange(state, value as BillDraft)
            22 -> TripFinanceFormContent.onToggle(state, value as Boolean)
            23 -> NativeTripTimelineSheetContent.onSelect(value as Int?, state)
            24 -> PrivateNoticePinContent.onPinChange(state, value as String)
            25 -> PrivateNoticePinContent.onConfirmPinChange(state, value as String)
            26 -> RenvaTiaVideoContent.onTap(state, value as Offset)
            27 -> JoinedLibraryContent.onTextChange(state, value as String)
            28 -> MembersPaneContent.onTextChange(state, value as String)
            else -> PhotoSetDialogContent.onToggle(state, value as Boolean)
        }
}
