/*
 * Forwards nine captured values, the composer and an Int from the caller to one of five BillCardKt
 * functions picked by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Composable restart lambdas sharing one capture layout; classId picks the body.
class BillCardLambda11(
    val arg0: String,
    val arg1: String,
    val arg2: Boolean,
    val arg3: Function0<Unit>,
    val arg4: Modifier,
    val arg5: Boolean,
    val arg6: Function0<Unit>,
    val arg7: Int,
    val arg8: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Both arguments are cast unchecked, so a caller passing anything but a Composer and an
        // Int fails here before any branch runs.
        val intValue = changedArg as Int
        // Every branch gets the same order: arg0 to arg6, then arg7, arg8, the composer and the
        // caller's Int.
        val i = arg7
        val i1 = arg8
        return when (classId) {
            0 -> BillCardKt.`$r8$lambda$uNiw2zos8nlarCrH6xwv9_IhR0U`(arg0, arg1, arg2, arg3, arg4, arg5, arg6, i, i1, composer, intValue)
            1 -> BillCardKt.`$r8$lambda$hvmR20TZXTIuFPyjykDDLewa_9s`(arg0, arg1, arg2, arg3, arg4, arg5, arg6, i, i1, composer, intValue)
            2 -> BillCardKt.`$r8$lambda$8KdecP__29YxTIWsRXK6bqdz_oY`(arg0, arg1, arg2, arg3, arg4, arg5, arg6, i, i1, composer, intValue)
            // Ids 0 to 3 are matched exactly; 4 and every other value run the last branch.
            3 -> BillCardKt.`$r8$lambda$aSij_bwXQ1vrT9XZFCboL3Nluy4`(arg0, arg1, arg2, arg3, arg4, arg5, arg6, i, i1, composer, intValue)
            else -> BillCardKt.`$r8$lambda$IKlANlWZdmIkjeUs7RGxfFKYUSU`(arg0, arg1, arg2, arg3, arg4, arg5, arg6, i, i1, composer, intValue)
        }
    }
}
