/*
 * Wraps one captured MutableState as a no-argument function whose invoke forwards that state to
 * one of thirty static functions in MapScreenKt, LifeScreensKt, MarketplaceScreenKt, MoneySheetsKt
 * or MoreScreenKt, picked by the stored class id. The id and the state are set once at
 * construction and read on every call, so an instance always calls the same target, and the
 * target's return value is handed back unchanged.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// The class id selects which lambda body runs for the captured state.
public class MapScreenKtExternalSyntheticLambda0(
    @JvmField public val `$r8$classId`: Int,
    @JvmField public val `f$0`: MutableState<*>
) : Function0<Any?> {
    /**
     * Takes no arguments; the only input is the state held in f$0, passed through as the single
     * argument.
     */
    override fun invoke(): Any? {
        // Ids 0 through 28 each have their own branch; any other value, including 29 or a negative
        // id, falls to the else branch and calls the MoreScreenKt function.
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$U64EKMNKJ3VmvZ4zMiNzMb_zZDQ`(`f$0`)
            // Id 1 is the one branch that goes to LifeScreensKt, while ids 0 and 2 through 11 all
            // go to MapScreenKt.
            1 -> LifeScreensKt.`$r8$lambda$fOK1MmL3_Zdpz8Dejg4mwprVSrI`(`f$0`)
            2 -> MapScreenKt.`$r8$lambda$srHIH7EF4u4ahSuVD3X1w_jmcxc`(`f$0`)
            3 -> MapScreenKt.`$r8$lambda$owIFRr3ispaZINYuBxD0aPFAeUw`(`f$0`)
            4 -> MapScreenKt.`$r8$lambda$2J0cVJwkc1aajHdFnrCQQeN8NRA`(`f$0`)
            5 -> MapScreenKt.`$r8$lambda$601WJXfXt5da4Y7MpeU_A9qDAM4`(`f$0`)
            6 -> MapScreenKt.`$r8$lambda$cqsTpY6Oic2HRYxak66DwuhHSys`(`f$0`)
            7 -> MapScreenKt.`$r8$lambda$A_7DFjesmgA0e5B7_h_1TF_CUNk`(`f$0`)
            8 -> MapScreenKt.`$r8$lambda$ChIiMjBE4FojkuwNQsHDrPvsPD0`(`f$0`)
            9 -> MapScreenKt.`$r8$lambda$D0vZkEp3__iAxEKaTYWG7hR_MyE`(`f$0`)
            10 -> MapScreenKt.`$r8$lambda$DWm1pxxq__FP_B_DmRLXMdIhAKE`(`f$0`)
            11 -> MapScreenKt.`$r8$lambda$Y2Dnd6eXWEGwYxtmU78UDGaXk38`(`f$0`)
            12 -> MarketplaceScreenKt.`$r8$lambda$TgarOFOlmOCR4fULfxKn8ZEicLw`(`f$0`)
            // Ids 13 through 28 all go to MoneySheetsKt; for example an instance built with id 13
            // calls the first of these with its state.
            13 -> MoneySheetsKt.`$r8$lambda$YaKN_55DqvahpHBZ4EKE7kcCahA`(`f$0`)
            14 -> MoneySheetsKt.`$r8$lambda$LDHUOgaWv6h2YMoqQoUKiW4pHzU`(`f$0`)
            15 -> MoneySheetsKt.`$r8$lambda$EMlms5gKUm4gQ6vQ5cFQjlrqZEk`(`f$0`)
            16 -> MoneySheetsKt.`$r8$lambda$uiyiIeA_wiaGBKLnGt5t2KwV7bY`(`f$0`)
            17 -> MoneySheetsKt.`$r8$lambda$MvZFruxMnnZJqeOOjEmEeMkJqKM`(`f$0`)
            18 -> MoneySheetsKt.`$r8$lambda$YppRIs_Eff86H4OFbPa9nPaUCMk`(`f$0`)
            19 -> MoneySheetsKt.`$r8$lambda$8gocjVlDET3wLDJL_p5Qh6j_YCg`(`f$0`)
            20 -> MoneySheetsKt.`$r8$lambda$X8KbrEznUAbaE0DB13U3U3SCw2U`(`f$0`)
            21 -> MoneySheetsKt.`$r8$lambda$Y0aX_0RTMhMTNyVKBdW_fDv8mCY`(`f$0`)
            22 -> MoneySheetsKt.`$r8$lambda$NPwcSxX2anBVVplo0VRh5w_6w7I`(`f$0`)
            23 -> MoneySheetsKt.`$r8$lambda$wrn8d0W0yBkoTI4ekBU7OMEu4KA`(`f$0`)
            24 -> MoneySheetsKt.`$r8$lambda$ePznYfnKpoL67SO9Ob_76N4fBTY`(`f$0`)
            25 -> MoneySheetsKt.`$r8$lambda$ohTuoEGxRsU_hyYstv3CClilz0A`(`f$0`)
            26 -> MoneySheetsKt.`$r8$lambda$s3QCKYvWrAnV4WRjnXBB3ft_X0s`(`f$0`)
            27 -> MoneySheetsKt.`$r8$lambda$gwpgKfJLqLCuHmYk0fnmnM9EljM`(`f$0`)
            28 -> MoneySheetsKt.`$r8$lambda$u78OxDZfiFVk_cbs_wvIxTSE2nY`(`f$0`)
            else -> MoreScreenKt.`$r8$lambda$_BVa508U9cZbdHbYJweLy7yENow`(`f$0`)
        }
    }
}
