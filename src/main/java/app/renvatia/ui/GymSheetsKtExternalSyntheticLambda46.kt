/*
 * A two-argument function object that captures one callback and one int. It forwards both, plus
 * the Composer and int it receives, to one of three functions chosen by `$r8$classId`.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// One class serves several lambdas; $r8$classId picks which body runs.
class `GymSheetsKt$$ExternalSyntheticLambda46` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: Int

    /**
     * The first int is the payload stored in f$1, and the second is the selector.
     */
    constructor(i: Int, i2: Int, function1: Function1<*, *>?) {
        this.`$r8$classId` = i2
        this.`f$0` = function1
        this.`f$1` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val result: Any?
        val i = this.`$r8$classId`
        val composer = obj as Composer?
        val intValue = obj2 as Int
        // Only 0 and 1 have their own branches; every other selector goes to the third target.
        when (i) {
            0 -> result = GymSheetsKt.`$r8$lambda$_t5MxLd3_H69h6TvZTfDQBquY9k`(this.`f$0`, this.`f$1`, composer, intValue)
            1 -> result = ChatScreensKt.`$r8$lambda$A8lqg3iyD_QXgVkEul0__E0Jx5A`(this.`f$0`, this.`f$1`, composer, intValue)
            else -> result = PhotosScreensKt.`$r8$lambda$4lQfjA8TCoyKIzhD2f_G24fLwbo`(this.`f$0`, this.`f$1`, composer, intValue)
        }
        return result
    }
}
