/*
 * Keeps two strings, a Function0 and an Int, and on invoke forwards all four plus the Composer and
 * Int to one of three functions picked by $r8$classId. 0 goes to HomeScreenKt, 1 to FilesScreenKt
 * and any other value to MarketListingDialogKt.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class HomeScreenLambda44 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String?
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Function0<*>?
    @JvmField val `f$3`: Int

    constructor(text: String?, otherText: String?, function: Function0<*>?, number: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = text
        this.`f$1` = otherText
        this.`f$2` = function
        this.`f$3` = number
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts run before the branch is chosen, so a null or non-Int p2 throws whatever
        // classId is set. The arguments go out in the same order in all three branches.
        val composer = p1 as Composer?
        val intValue = p2 as Int
        when (this.`$r8$classId`) {
            0 -> {
                val function = this.`f$2`
                val number = this.`f$3`
                return HomeScreenKt.`$r8$lambda$jHh_0HpH_v9L7KOVVbccdyGjP00`(this.`f$0`, this.`f$1`, function, number, composer, intValue)
            }
            1 -> {
                val function = this.`f$2`
                val number = this.`f$3`
                return FilesScreenKt.`$r8$lambda$rGr_TMGaxCGpypgwTr1Mz8dK93A`(this.`f$0`, this.`f$1`, function, number, composer, intValue)
            }
            else -> {
                val function = this.`f$2`
                val number = this.`f$3`
                return MarketListingDialogKt.`$r8$lambda$I_x5nOKBcywRvLJMWVJ_1Cwd86I`(this.`f$0`, this.`f$1`, function, number, composer, intValue)
            }
        }
    }
}
