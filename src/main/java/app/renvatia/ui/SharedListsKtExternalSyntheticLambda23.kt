/*
 * A no-argument callback that holds a two-argument function and an int and forwards both to a
 * SharedListsKt helper. Id 0 picks the first helper; any other value picks the second.
 */
package app.renvatia.ui

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda23`(
    @JvmField val `f$0`: Function2<*, *, *>,
    @JvmField val `f$1`: Int,
    @JvmField val `$r8$classId`: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            0 -> SharedListsKt.`$r8$lambda$I1B_bGDUQrsv_JaAArVlD6VbfBU`(`f$0`, `f$1`)
            else -> SharedListsKt.`$r8$lambda$u1nIhb1_zg9YL35h0G9TnGs6xNs`(`f$0`, `f$1`)
        }
    }
}
