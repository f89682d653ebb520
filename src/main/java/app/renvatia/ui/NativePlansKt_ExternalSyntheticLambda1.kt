/*
 * Adapts a NativeTripState and a captured int into a two-argument function of the (Composer, Int)
 * shape used for composable content; a selector chosen at construction decides which of eleven
 * helpers in NativePlansKt, NativeTripChromeKt, NativeTripFormsKt, NativeTripPeopleKt or
 * NativeTripSummaryKt receives the state, the captured int, the Composer and the call-time int, in
 * that order.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class `NativePlansKt$$ExternalSyntheticLambda1`(state: NativeTripState, changed: Int, classId: Int) :
    (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: NativeTripState = state

    /**
     * Captured once and always passed second, ahead of the Composer and the int supplied at call
     * time.
     */
    @JvmField
    val `f$1`: Int = changed

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        // Both casts run before the selector is examined, so a call whose first argument is not a
        // Composer or whose second is not an Int throws before reaching any helper.
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Selectors 0 through 9 are distinct; any other value goes to NativeTripSummaryKt.
        return when (classId) {
            0 -> NativePlansKt.`$r8$lambda$bStAv2m_pr7DEHtRnhzjUWkgYXc`(`f$0`, `f$1`, composer, intValue)
            1 -> NativeTripChromeKt.`$r8$lambda$AfUTJCkR_lcNn3r53L7Z3UAZbmw`(`f$0`, `f$1`, composer, intValue)
            2 -> NativeTripChromeKt.`$r8$lambda$vx6ML_fCJlBqdpqzGHPxN4ZaHtE`(`f$0`, `f$1`, composer, intValue)
            3 -> NativeTripChromeKt.`$r8$lambda$VDWQHumESi007UWs5Zv7BkvPlCI`(`f$0`, `f$1`, composer, intValue)
            4 -> NativeTripChromeKt.`$r8$lambda$xGHh5BmR1SwJ03w74_ho4srT8wY`(`f$0`, `f$1`, composer, intValue)
            5 -> NativeTripFormsKt.`$r8$lambda$XTNODZRdwhiZoi2s4GVbUi6SdRU`(`f$0`, `f$1`, composer, intValue)
            6 -> NativeTripFormsKt.`$r8$lambda$WNrOEpNucw1f0T4kn_McN6tQ7nQ`(`f$0`, `f$1`, composer, intValue)
            7 -> NativeTripPeopleKt.`$r8$lambda$fchTolg6D6cm14SQ_hOixiY44mQ`(`f$0`, `f$1`, composer, intValue)
            8 -> NativeTripPeopleKt.`$r8$lambda$Usb6CpaSBeIfaHonZaSETR1I6uE`(`f$0`, `f$1`, composer, intValue)
            9 -> NativeTripPeopleKt.`$r8$lambda$_X8xI5AvwFXS3fQzHTC5aUN5ZQ4`(`f$0`, `f$1`, composer, intValue)
            else -> NativeTripSummaryKt.`$r8$lambda$t7pq_4p0UJS2hAlXADL3NVmJAIg`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
