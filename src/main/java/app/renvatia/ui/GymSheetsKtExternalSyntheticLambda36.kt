/*
 * A two-argument function object that captures a date, a callback and an int. When it is invoked
 * with a Composer and an int, it forwards all five values to one of ten functions picked by
 * `$r8$classId`. The constructor sets every field once, so each instance always calls the same
 * target. invoke only casts its arguments and reads fields before dispatching, and it returns
 * whatever the chosen target returns.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import java.time.LocalDate

// One class serves several lambdas; $r8$classId picks which body runs.
class `GymSheetsKt$$ExternalSyntheticLambda36` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: LocalDate?
    @JvmField val `f$1`: Function0<*>?
    @JvmField val `f$2`: Int

    /**
     * Parameter order differs from field order: i is stored in f$2 and the last parameter, i2,
     * becomes the selector, so (date, cb, 5, 3) runs the fourth branch and passes 5 as the third
     * argument.
     */
    constructor(localDate: LocalDate?, function0: Function0<*>?, i: Int, i2: Int) {
        this.`$r8$classId` = i2
        this.`f$0` = localDate
        this.`f$1` = function0
        this.`f$2` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val result: Any?
        val i = this.`$r8$classId`
        // obj2 must be an Int; a null or any other type makes the cast below throw before any
        // branch runs.
        val composer = obj as Composer?
        val intValue = obj2 as Int
        val i2 = this.`f$2`
        val function0 = this.`f$1`
        val localDate = this.`f$0`
        // A selector outside 0..8, including a negative one, falls to the last branch.
        when (i) {
            0 -> result = GymSheetsKt.`$r8$lambda$c1E_cRDm0yauGzsmPw0G2ov4K1A`(localDate, function0, i2, composer, intValue)
            1 -> result = CalendarAgendaKt.`$r8$lambda$YF8MLj_CBxkNXSVSfwRCmMwR7sE`(localDate, function0, i2, composer, intValue)
            2 -> result = CalendarAgendaKt.`$r8$lambda$DL9OOKPZbxFsv_M2Qi9FrnPd9sM`(localDate, function0, i2, composer, intValue)
            3 -> result = CalendarAgendaKt.`$r8$lambda$jOb3pnwozcaGVLLuuuRA_fK4M3Y`(localDate, function0, i2, composer, intValue)
            4 -> result = CalendarSheetsKt.`$r8$lambda$LMfaIt3jw9pOGjCRs80VkPCiQns`(localDate, function0, i2, composer, intValue)
            5 -> result = CalendarSheetsKt.`$r8$lambda$Nn0UFc_mn6PAu9UQ8WWfH1bwgK0`(localDate, function0, i2, composer, intValue)
            6 -> result = CalendarSheetsKt.`$r8$lambda$SxdrxgXMeFUWVMO7ncNusrEE6WY`(localDate, function0, i2, composer, intValue)
            7 -> result = CalendarSheetsKt.`$r8$lambda$Qsuu8aMjfAHB61n5QumNKpdA_VM`(localDate, function0, i2, composer, intValue)
            8 -> result = CalendarSheetsKt.`$r8$lambda$0tT5jZA_4VGQqTqoFg_309GIilk`(localDate, function0, i2, composer, intValue)
            else -> result = CycleSheetsKt.`$r8$lambda$ddwZxUxpylMKLmkgOZbjCBoqzQA`(localDate, function0, i2, composer, intValue)
        }
        return result
    }
}
