/*
 * Shares one MutableFloatState among six lambda bodies; the fixed classId chooses which one
 * receives it along with the single argument.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density

// Shared callback holder; classId picks which lambda body receives the captured float state.
internal class ChatScreensLambda98(
    private val state: MutableFloatState,
    private val classId: Int,
) : (Any?) -> Any? {
    /**
     * Only classId 0 expects a Density; 1 to 5 and any larger or negative value expect a Float, so
     * passing the other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> ChatScreensKt.`$r8$lambda$1HCIeTOEdZD8mNP_opbt_FckxFc`(
                state,
                p1 as Density,
            )
            1 -> `CycleSheetsKt$DayLogSheet$1`.`$r8$lambda$tLk2tSLA2FG1Lb1UBHTQ5sJs_Ho`(
                state,
                p1 as Float,
            )
            2 -> `MusicCutterKt$MusicCutter$1$1$1$1`.`$r8$lambda$1d_xZi2rAWLoOsXIf4PWBSwxJ1Y`(
                state,
                p1 as Float,
            )
            3 -> `VideoOptionsKt$VideoOptions$2$1$1$2`.`$r8$lambda$xaXTuhU3qBUEP1cLodMh1DoRchA`(
                state,
                p1 as Float,
            )
            // Branches 3 and 4 call two different bodies in the same VideoOptionsKt holder with
            // the same state.
            4 -> `VideoOptionsKt$VideoOptions$2$1$1$2`.`$r8$lambda$Por9hEKYSD_9_UdtdQ2oXXH1Snc`(
                state,
                p1 as Float,
            )
            else -> AppearanceSectionKt.`$r8$lambda$erAlCDPbmj7R8cSc1S_TyRgPwS0`(
                state,
                p1 as Float,
            )
        }
}
