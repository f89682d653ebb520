/*
 * Wraps four composable bodies that share a String, two no-argument functions and two Ints. When
 * Compose invokes it with a Composer and an Int, the selector picks a body: 0 to 2 go to
 * ChatMediaKt and any other value goes to PhotoSetsKt.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Shared composable lambda class; $r8$classId selects which lambda body runs.
class `ChatMediaKt$$ExternalSyntheticLambda3` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String
    @JvmField val `f$1`: Function0<*>
    @JvmField val `f$2`: Function0<*>
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    /**
     * The sixth argument is the selector. The two Ints before it are captures, forwarded as f$3
     * and then f$4 ahead of the Composer.
     */
    constructor(s: String, function: Function0<*>, function1: Function0<*>, i: Int, i1: Int,
            i2: Int) {
        this.`$r8$classId` = i2
        this.`f$0` = s
        this.`f$1` = function
        this.`f$2` = function1
        this.`f$3` = i
        this.`f$4` = i1
    }

    /**
     * Each branch repeats the same casts, so changing the argument layout means editing all four
     * branches. A selector of 7, for example, runs the PhotoSetsKt body.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val i = this.`f$3`
                val i1 = this.`f$4`
                ChatMediaKt.`$r8$lambda$2hEySd7ShQh5EcGuaDJK0ldv60U`(this.`f$0`, this.`f$1`, this.`f$2`, i, i1, composer, intValue)
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val i = this.`f$3`
                val i1 = this.`f$4`
                ChatMediaKt.`$r8$lambda$KGQD1w_0mpFFnI84kqaLVoiCxUQ`(this.`f$0`, this.`f$1`, this.`f$2`, i, i1, composer, intValue)
            }
            2 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val i = this.`f$3`
                val i1 = this.`f$4`
                ChatMediaKt.`$r8$lambda$nGGnDa2BNL66HPDQda5QfG2bEeA`(this.`f$0`, this.`f$1`, this.`f$2`, i, i1, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val i = this.`f$3`
                val i1 = this.`f$4`
                PhotoSetsKt.`$r8$lambda$N2Yug_ni0zIHB4MXPImlOl__sHQ`(this.`f$0`, this.`f$1`, this.`f$2`, i, i1, composer, intValue)
            }
        }
    }
}
