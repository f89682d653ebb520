/*
 * Wraps a handler that receives a nullable String. invoke passes the String last, after a captured
 * NativeTripState, a TripApi.Stop and a TripSchedule.Stop, to one of two NativeTripFormsKt
 * methods.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi
import app.renvatia.net.TripSchedule

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda33`(
    state: NativeTripState?,
    stop: TripApi.Stop?,
    scheduleStop: TripSchedule.Stop?,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: NativeTripState? = state
    @JvmField val `f$1`: TripApi.Stop? = stop
    @JvmField val `f$2`: TripSchedule.Stop? = scheduleStop

    override fun invoke(arg: Any?): Any? {
        val classId = `$r8$classId`
        // A null argument is passed on as null, and only a non-String value throws here.
        val text = arg as String?
        when (classId) {
            // Id 0 picks the first target, and any other id picks the second one with identical
            // arguments.
            0 -> return NativeTripFormsKt.`$r8$lambda$Hb4ugwoinRoN3ZNtlHuLhM_S3dY`(`f$0`, `f$1`, `f$2`, text)
            else -> return NativeTripFormsKt.`$r8$lambda$6hgGqS96FwlIR4MfjCvGOsCf_7A`(`f$0`, `f$1`, `f$2`, text)
        }
    }
}
