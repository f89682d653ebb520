/*
 * Holds a NativeTripState and a MutableState and, when called with no arguments, passes both to
 * one of three helpers; selector 0 and 1 have their own targets, and anything else reaches
 * NativeTripMoneyKt.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class `NativePlansKt$$ExternalSyntheticLambda23`(
    state: NativeTripState,
    mutableState: MutableState<*>,
    classId: Int,
) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: NativeTripState = state

    /**
     * Star-projected, so this holder never reads or writes the value itself; the chosen helper
     * decides how to treat it.
     */
    @JvmField
    val `f$1`: MutableState<*> = mutableState

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> NativePlansKt.`$r8$lambda$mz4WEX07r41rgpfJKMLvt6lcCTA`(`f$0`, `f$1`)
            1 -> `NativePlansKt$NativeTripWorkspace$24`.`$r8$lambda$tnm9F2dM4kbvKW12B3n8FeWv0Og`(`f$0`, `f$1`)
            else -> NativeTripMoneyKt.`$r8$lambda$TyefS3Grx_pobVB7XowTRah4Cig`(`f$0`, `f$1`)
        }
    }
}
