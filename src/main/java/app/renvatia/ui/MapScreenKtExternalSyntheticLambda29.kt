/*
 * Holds a GpsFilter and three no-argument callbacks. When invoked, it passes all four to one of
 * two methods of MapScreenKt, chosen by $r8$classId.
 */
package app.renvatia.ui

class `MapScreenKt$$ExternalSyntheticLambda29`(
    @JvmField val `f$0`: GpsFilter?,
    @JvmField val `f$1`: Function0<*>?,
    @JvmField val `f$2`: Function0<*>?,
    @JvmField val `f$3`: Function0<*>?,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    // Runs the lambda body selected by $r8$classId.
    override fun invoke(): Any? {
        // Only id 0 picks the first method; every other id, negative ones included, runs the
        // second with the same four arguments.
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$_UCyrUH4LJImpwK3_VZET3667DQ`(`f$0`, `f$1`, `f$2`, `f$3`)
            else -> MapScreenKt.`$r8$lambda$oqGqb5HiCb0d5SU2N7RdGToAEok`(`f$0`, `f$1`, `f$2`, `f$3`)
        }
    }
}
