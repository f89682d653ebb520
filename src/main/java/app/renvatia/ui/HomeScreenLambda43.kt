/*
 * Stores a string, a list and an Int. When invoked with a Composer and an Int, it passes them to
 * one of three functions chosen by $r8$classId, always in the order text, list, number, then the
 * Composer and Int.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class HomeScreenLambda43 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>?
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Int

    /**
     * The two constructors take text and list in opposite orders but write them to the same
     * fields, so invoke does not depend on which constructor built the object. This one leaves
     * classId to the caller, while the other fixes it at 0.
     */
    constructor(text: String?, list: List<*>?, number: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$1` = text
        this.`f$0` = list
        this.`f$2` = number
    }

    constructor(list: List<*>?, text: String?, number: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = text
        this.`f$2` = number
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = this.`$r8$classId`
        val composer = p1 as Composer?
        val intValue = p2 as Int
        when (classId) {
            0 -> {
                val text = this.`f$1`
                val number = this.`f$2`
                return HomeScreenKt.`$r8$lambda$HAjy3stRG0ZpoBNdR8pgFqZRkaY`(text, this.`f$0`, number, composer, intValue)
            }
            1 -> {
                val list = this.`f$0`
                val number = this.`f$2`
                return MovieDetailsKt.`$r8$lambda$nDfJlPUtSNT7guCN_vP_HjrY98M`(this.`f$1`, list, number, composer, intValue)
            }
            else -> {
                val list = this.`f$0`
                val number = this.`f$2`
                return MovieDetailsKt.`$r8$lambda$a7GIe2BNfz3d_NB9RMgdJ2XCy14`(this.`f$1`, list, number, composer, intValue)
            }
        }
    }
}
