/*
 * Wraps one of two draw callbacks that take a DrawScope. It keeps a list, a map or second list,
 * three Long values and an Int, and forwards them with the DrawScope to the function chosen by
 * $r8$classId: 0 goes to HomeScreenKt, any other value to YearChartsKt.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.renvatia.ui.kit.YearChartsKt

class HomeScreenLambda42 : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Long
    @JvmField val `f$3`: Long
    @JvmField val `f$4`: Long
    @JvmField val `f$5`: Int

    /**
     * classId 1 layout: the arguments go to f$0, f$5, f$2, f$3, f$1, f$4, and the else branch
     * reads them in that same sequence, so the target receives them as passed here, with f$1
     * holding a List rather than a Map.
     */
    constructor(list: List<*>?, number: Int, first: Long, second: Long, otherList: List<*>?, third: Long) {
        this.`$r8$classId` = 1
        this.`f$0` = list
        this.`f$5` = number
        this.`f$2` = first
        this.`f$3` = second
        this.`f$1` = otherList
        this.`f$4` = third
    }

    constructor(list: List<*>?, map: Map<*, *>?, first: Long, second: Long, third: Long, number: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = map
        this.`f$2` = first
        this.`f$3` = second
        this.`f$4` = third
        this.`f$5` = number
    }

    override fun invoke(p1: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return HomeScreenKt.`$r8$lambda$VM3ib1tf5KP6zFCLbaWyGTbQVFo`(this.`f$0`, this.`f$1` as Map<*, *>?, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, p1 as DrawScope?)
            else -> return YearChartsKt.`$r8$lambda$pwOFoCk4dOCIOvOuNLzGmoGG4A0`(this.`f$0`, this.`f$5`, this.`f$2`, this.`f$3`, this.`f$1` as List<*>?, this.`f$4`, p1 as DrawScope?)
        }
    }
}
