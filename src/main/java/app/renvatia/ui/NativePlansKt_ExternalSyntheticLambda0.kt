/*
 * Wraps one NativeTripState and a fixed selector number into a no-argument function; each call
 * hands that state to one of twenty-one static helpers in NativePlansKt, NativeTripChromeKt,
 * NativeTripFormsKt, NativeTripPeopleKt or their nested classes, and returns that helper's result.
 * Both values are fixed when the object is built, so every call on the same instance reaches the
 * same helper with the same state.
 */
package app.renvatia.ui

class `NativePlansKt$$ExternalSyntheticLambda0`(state: NativeTripState, classId: Int) : () -> Any? {
    /**
     * Selector read on every call; 0 through 20 each name their own helper, and any other value,
     * negative ones included, falls through to the NativeTripPeopleKt helper.
     */
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * Passed unchanged as the only argument to whichever helper the selector names.
     */
    @JvmField
    val `f$0`: NativeTripState = state

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(): Any? {
        // The result is typed Any?, so callers get the helper's value without a static type; for
        // example selector 3, 4 and 5 all go to the same nested class
        // `NativePlansKt$NativeTripLayout$4$6$2$2$22$1` but to three different methods on it.
        return when (`$r8$classId`) {
            0 -> NativePlansKt.`$r8$lambda$SgSAkU_03_uuHf5Ckk1y4KsSdhw`(`f$0`)
            1 -> `NativePlansKt$NativeTripLayout$4$6$2$2$20`.`$r8$lambda$fRu_WGueUvdHZ_7eTlMk3OAVYsY`(`f$0`)
            2 -> `NativePlansKt$NativeTripLayout$4$6$2$2$21`.`$r8$lambda$OY8leoHbiO_w3r8HgfU8l1e_snY`(`f$0`)
            3 -> `NativePlansKt$NativeTripLayout$4$6$2$2$22$1`.`$r8$lambda$nem_AS_gXrH_MfYH5NuUVKl9wPk`(`f$0`)
            4 -> `NativePlansKt$NativeTripLayout$4$6$2$2$22$1`.`$r8$lambda$hHIQoaOLUVnhfdMVA2PpRqxPD_0`(`f$0`)
            5 -> `NativePlansKt$NativeTripLayout$4$6$2$2$22$1`.`$r8$lambda$nyCWFFH80ai1Ut1XDC0ucWlCv1Q`(`f$0`)
            6 -> `NativePlansKt$NativeTripLayout$4$6$2$2$29`.`$r8$lambda$RN4UoQYmaSMCarsUfjNAUnlhZW4`(`f$0`)
            7 -> `NativeTripChromeKt$TripWorkspaceHeader$1`.`$r8$lambda$kdwC9sNE92xIk8R978QVSMz72ng`(`f$0`)
            8 -> `NativeTripFormsKt$NativeTripStopEditor$2`.`$r8$lambda$qXb655ynN2zXHwOil2gLcTJw1fw`(`f$0`)
            9 -> `NativeTripFormsKt$NativeTripStopEditor$2`.`$r8$lambda$Wd77Cp_RLwUlpoJZlzcScrLohwM`(`f$0`)
            10 -> `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$nvRX3UOZnWewkxcDbXegnQWZoWc`(`f$0`)
            11 -> NativePlansKt.`$r8$lambda$5BVxAaw9kMObdGWEiZ92pqzEDrk`(`f$0`)
            12 -> NativePlansKt.`$r8$lambda$GAnHY2oYfe8rUQiUZ_R7l__eymI`(`f$0`)
            13 -> NativePlansKt.`$r8$lambda$X_lZ9MMlijqkPxjT4atCohazQus`(`f$0`)
            14 -> NativeTripChromeKt.`$r8$lambda$f3tcpuzs8Ojm9uuHXD8aAh0L2m8`(`f$0`)
            15 -> NativeTripChromeKt.`$r8$lambda$RBufuVcPjZabysbw1Ke55Mjg4YY`(`f$0`)
            16 -> NativeTripChromeKt.`$r8$lambda$ibvUqh2pjX1Bs_sKZsIV_QgYf_c`(`f$0`)
            17 -> NativeTripFormsKt.`$r8$lambda$ogRasBUbqfTe2V8ybVIr3tMJSBE`(`f$0`)
            18 -> NativeTripFormsKt.`$r8$lambda$N1CCTJ3SjOY84M1lNHszY9mNdqs`(`f$0`)
            19 -> NativeTripFormsKt.`$r8$lambda$SSxrTqnvGo_RffnE_9wPDPPiG1s`(`f$0`)
            20 -> NativeTripFormsKt.`$r8$lambda$lm0j2_LIDweKALDjC8EVkWzEDFk`(`f$0`)
            else -> NativeTripPeopleKt.`$r8$lambda$0rcdKQ8jidd0tcLmHh08HJIaikI`(`f$0`)
        }
    }
}
