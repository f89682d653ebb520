/*
 * Holds a list, a lambda, an Int, a Float and two more Int values. When invoked with a Composer
 * and an Int, it forwards them to HomeScreenKt for classId 0 or to HomeDayStreamKt for any other
 * value.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class HomeScreenLambda48 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>?
    @JvmField val `f$1`: Function<*>?
    @JvmField val `f$2`: Int
    @JvmField val `f$3`: Float
    @JvmField val `f$4`: Int
    @JvmField val `f$5`: Int

    /**
     * Each constructor fixes its own classId, and that branch passes the fields back in this
     * constructor's argument order: f$0, f$2, f$3, f$1 for 1, and f$0, f$1, f$2, f$3 for 0, with
     * flags and defaults last in both. f$1 is typed Function so it can hold either the Function2
     * or the Function1.
     */
    constructor(list: List<*>?, number: Int, value: Float, function: Function2<*, *, *>?, flags: Int, defaults: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = list
        this.`f$2` = number
        this.`f$3` = value
        this.`f$1` = function
        this.`f$4` = flags
        this.`f$5` = defaults
    }

    constructor(list: List<*>?, function: Function1<*, *>?, number: Int, value: Float, flags: Int, defaults: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = function
        this.`f$2` = number
        this.`f$3` = value
        this.`f$4` = flags
        this.`f$5` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer?
        val intValue = p2 as Int
        val classId = this.`$r8$classId`
        val flags = this.`f$4`
        val defaults = this.`f$5`
        when (classId) {
            0 -> return HomeScreenKt.`$r8$lambda$3JBtDrbbL13mRAfWDwdEhIQJp_s`(this.`f$0`, this.`f$1` as Function1<*, *>?, this.`f$2`, this.`f$3`, flags, defaults, composer, intValue)
            else -> return HomeDayStreamKt.`$r8$lambda$Tc2VGTILDt_I__Dd9lms5dMY9ZU`(this.`f$0`, this.`f$2`, this.`f$3`, this.`f$1` as Function2<*, *, *>?, flags, defaults, composer, intValue)
        }
    }
}
