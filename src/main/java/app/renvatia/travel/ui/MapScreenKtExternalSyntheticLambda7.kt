/*
 * A two-argument callback that casts its first argument to Composer and its second to Int. It then
 * passes them, after the captured Modifier, flag and two ints, to one of four functions: two in
 * MapScreenKt and two in AnimatedFooterWordmarkKt. Both constructors take the id last and fill the
 * same fields; they differ only in whether the Modifier or the Boolean comes first.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.ui.AnimatedFooterWordmarkKt

/** Forwards a composable call to one of four lambda bodies, chosen by the id passed in. */
class MapScreenKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    /**
     * Set from the last constructor parameter. Ids 0 and 1 route to MapScreenKt, while 2 and any
     * other value route to AnimatedFooterWordmarkKt.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: Modifier
    @JvmField val `f$0`: Boolean
    @JvmField val `f$2`: Int
    @JvmField val `f$3`: Int

    constructor(modifier: Modifier, useMiles: Boolean, i: Int, i2: Int, i3: Int) {
        `$r8$classId` = i3
        `f$1` = modifier
        `f$0` = useMiles
        `f$2` = i
        `f$3` = i2
    }

    constructor(useMiles: Boolean, modifier: Modifier, i: Int, i2: Int, i3: Int) {
        `$r8$classId` = i3
        `f$0` = useMiles
        `f$1` = modifier
        `f$2` = i
        `f$3` = i2
    }

    /**
     * Every branch passes the captured values in the same order (Modifier, flag, then the two
     * ints) ahead of the composer and the int.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val intValue = obj2 as Int
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$rp1dTN5TpE0nbCr9JipCzCX4HS4`(`f$1`, `f$0`, `f$2`, `f$3`, composer, intValue)
            1 -> MapScreenKt.`$r8$lambda$xauhxQjn3_WMomAROV_VSkWQFK0`(`f$1`, `f$0`, `f$2`, `f$3`, composer, intValue)
            2 -> AnimatedFooterWordmarkKt.`$r8$lambda$lVnNQWqD2Zn_9y8wg6_el0y_F4A`(`f$1`, `f$0`, `f$2`, `f$3`, composer, intValue)
            else -> AnimatedFooterWordmarkKt.`$r8$lambda$3WKp3GSXH9IL2vjSpz0PQC1MEcU`(`f$1`, `f$0`, `f$2`, `f$3`, composer, intValue)
        }
    }
}
