/*
 * Implements TimePickerDialog.OnTimeSetListener for three separate screens. When the dialog
 * reports a chosen hour and minute, onTimeSet casts the one stored target and passes it, with the
 * picker and both numbers, to a static method in NativeTripFormsKt, CycleSheetsKt or
 * MoneySheetsKt.
 */
package app.renvatia.ui

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.compose.runtime.MutableState

// One class serves several time-set listeners; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda78`(classId: Int, target: Any?) : TimePickerDialog.OnTimeSetListener {
    @JvmField val `$r8$classId`: Int = classId
    /**
     * Its expected type depends on the id: a Function1 for id 0, and a MutableState for every
     * other id. A non-null target of the wrong kind throws at the cast in onTimeSet.
     */
    @JvmField val `f$0`: Any? = target

    /**
     * The dialog supplies hourOfDay as 0 to 23 and minute as 0 to 59, and these are forwarded
     * unchanged.
     */
    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        when (`$r8$classId`) {
            0 -> {
                NativeTripFormsKt.`$r8$lambda$DKSEZB8Z3ma68fmkqtBQywXTSbo`(`f$0` as Function1<*, *>?, picker, hourOfDay, minute)
                return
            }
            1 -> {
                `CycleSheetsKt$PillSheet$1`.`$r8$lambda$d_ZYDzWTwF48RTv__PpNtsqqc20`(`f$0` as MutableState<*>?, picker, hourOfDay, minute)
                return
            }
            else -> {
                // Every id other than 0 and 1 lands here.
                `MoneySheetsKt$ExpenseForm$5`.`$r8$lambda$r2J_aTZIaAmvwEKvPWyas2sYlHM`(`f$0` as MutableState<*>?, picker, hourOfDay, minute)
                return
            }
        }
    }
}
