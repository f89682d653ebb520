/*
 * Binds a NativeTripState and a TripApi.Stop into a no-argument callback. invoke takes no input of
 * its own and hands the stored pair to one of thirteen static targets in NativeTripFormsKt and its
 * nested classes. The id is fixed when the instance is built, so the action is chosen once, and
 * each call returns whatever that target returns.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda12`(state: NativeTripState?, stop: TripApi.Stop?, classId: Int) : Function0<Any?> {
    /**
     * A val set only by the constructor, so every call on one instance takes the same branch.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: NativeTripState? = state
    @JvmField val `f$1`: TripApi.Stop? = stop

    override fun invoke(): Any? {
        when (`$r8$classId`) {
            // Argument order is the reverse of field order: the stop in `f$1` goes first and the
            // state in `f$0` second, and every branch below keeps that order.
            0 -> return NativeTripFormsKt.`$r8$lambda$OAbhzfZpwd7I6fKGvlEgcLmWf7s`(`f$1`, `f$0`)
            1 -> {
                val state = `f$0`
                // Ids 1 to 6 call into nested classes rather than NativeTripFormsKt. Ids 2, 3 and
                // 4 share one class with different methods, and so do 5 and 6.
                return `NativePlansKt$NativeTripLayout$4$6$2$2$24`.`$r8$lambda$fI4XKZVaBm7XWT0PnkpWdWCgGDg`(`f$1`, state)
            }
            2 -> {
                val state = `f$0`
                return `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$V_xflCPh378ltMYITo2SlBfMxpU`(`f$1`, state)
            }
            3 -> {
                val state = `f$0`
                return `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$3LGDg_C_SNj6S8NgGAtUmvWjU5M`(`f$1`, state)
            }
            4 -> {
                val state = `f$0`
                return `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$YEgV91CEW5hsWsazTrhDoyNoEpc`(`f$1`, state)
            }
            5 -> {
                val state = `f$0`
                return `NativeTripFormsKt$TripDayPanel$2$2$1$5`.`$r8$lambda$rLf3d_rEkKqvD_bJkYMOmFiL72c`(`f$1`, state)
            }
            6 -> {
                val state = `f$0`
                return `NativeTripFormsKt$TripDayPanel$2$2$1$5`.`$r8$lambda$JLlDYN1Rlskel1Mu0QUZjvQGt0w`(`f$1`, state)
            }
            // Like id 0, this passes the fields straight through. The other branches copy the
            // state into a local first, which does not change the value passed.
            7 -> return NativeTripFormsKt.`$r8$lambda$QaH_YxruQQPx79WdIcqNV9iGCs0`(`f$1`, `f$0`)
            8 -> {
                val state = `f$0`
                return NativeTripFormsKt.`$r8$lambda$8SrteJuYcUD3eiOoILcwFG6MvsI`(`f$1`, state)
            }
            9 -> {
                val state = `f$0`
                return NativeTripFormsKt.`$r8$lambda$lGC3I6iVs_KRhHx_HlMRAq61rNs`(`f$1`, state)
            }
            10 -> {
                val state = `f$0`
                return NativeTripFormsKt.`$r8$lambda$Mx7kDo9fWFBzOrgDB_LcR129Rkc`(`f$1`, state)
            }
            11 -> {
                val state = `f$0`
                return NativeTripFormsKt.`$r8$lambda$PqVX5KR1PA36R4L26zSUEa3lrbc`(`f$1`, state)
            }
            else -> {
                // Reached for id 12 and also for any id outside 0 to 11, including negative ones,
                // so an unknown id runs this target instead of failing.
                val state = `f$0`
                return NativeTripFormsKt.`$r8$lambda$eqUn_qBFNRPM1MvWvgdtuyQC9Ls`(`f$1`, state)
            }
        }
    }
}
