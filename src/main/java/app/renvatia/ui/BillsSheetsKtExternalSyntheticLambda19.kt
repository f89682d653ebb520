/*
 * Lets one Function1 class serve five String-taking callbacks that share the same captured
 * BillDraft, callback and three MutableState values. invoke casts the incoming value to String and
 * forwards it, after those five captures, to the target picked by $r8$classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared Function1 holder: $r8$classId selects which captured lambda body runs.
class `BillsSheetsKt$$ExternalSyntheticLambda19`(
    @JvmField val `f$0`: BillDraft?,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$1`: Function1<*, *>?,
    @JvmField val `f$2`: MutableState<*>?,
    @JvmField val `f$3`: MutableState<*>?,
    @JvmField val `f$4`: MutableState<*>?) : Function1<Any?, Any?> {

    /**
     * Every branch passes f$0 through f$4 in the same order with the String last, so only the
     * target differs. An id of 4, or any value outside 0 through 3, takes the final branch. An
     * argument that is not a String fails the cast.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val s = o as String?
                BillsSheetsKt.`$r8$lambda$NdxSWwUjGRP7HsPxd__11aAIAeE`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, s)
            }
            1 -> {
                val s = o as String?
                `BillsSheetsKt$BillForm$10`.`$r8$lambda$3i3lc_EN4jicyO_9TUncvqTHjRI`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, s)
            }
            2 -> {
                val s = o as String?
                BillsSheetsKt.`$r8$lambda$lNTZL0bNS8gXYNnJQ1zCvB4uEAA`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, s)
            }
            3 -> {
                val s = o as String?
                BillsSheetsKt.`$r8$lambda$y7djMzbKBV7lwlcnBlBi9JakNA8`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, s)
            }
            else -> {
                val s = o as String?
                BillsSheetsKt.`$r8$lambda$fmsAhT1_hnuDfL8osV8W027Al_Y`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, s)
            }
        }
    }
}
