/*
 * Adapts two one-argument callbacks that share a Context, a String and a no-argument function. The
 * stored selector routes the incoming value, with those three captures, to one of two ChatMediaKt
 * bodies.
 */
package app.renvatia.ui

import android.content.Context

// Shared lambda class; $r8$classId selects which lambda body runs.
class `ChatMediaKt$$ExternalSyntheticLambda0` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Context
    @JvmField val `f$1`: String
    @JvmField val `f$2`: Function0<*>

    constructor(i: Int, context: Context, s: String, function: Function0<*>) {
        this.`$r8$classId` = i
        this.`f$0` = context
        this.`f$1` = s
        this.`f$2` = function
    }

    /**
     * Selector 0 casts the argument to Boolean and any other selector casts it to a List, so an
     * argument of the wrong type throws ClassCastException before any body runs.
     */
    override fun invoke(o: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val booleanValue = o as Boolean
                val s = this.`f$1`
                val function = this.`f$2`
                ChatMediaKt.`$r8$lambda$1Bu3WEnDt4Xy50lBYZNkA4GpDY4`(this.`f$0`, s, function, booleanValue)
            }
            else -> {
                val list = o as List<*>
                ChatMediaKt.`$r8$lambda$IG2gJV8qpY337ORG02ihxj5ZFU4`(this.`f$0`, this.`f$1`, this.`f$2`, list)
            }
        }
    }
}
