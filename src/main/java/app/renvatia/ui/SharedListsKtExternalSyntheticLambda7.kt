/*
 * Serves as a no-argument callback that captures one state holder and, when called, hands it to
 * one of thirty helpers selected by the stored id. The id is the only thing that differs between
 * uses, so every call site shares this class and only the number it passes decides the behaviour.
 * The holder is passed on untouched, and the helper's result is returned as is.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda7`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: MutableState<*>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            // Ids 0 through 28 each match exactly one branch below. Any other id, including 29 and
            // negative values, reaches the final StoriesScreenKt helper.
            0 -> SharedListsKt.`$r8$lambda$8AAfVG4lYwADknmNdTPDUyApiUA`(`f$0`)
            // Ids 1 and 2 both call into SharedCalendarSheetKt but reach different helpers.
            // Passing the wrong number at a call site therefore changes behaviour without any type
            // error.
            1 -> SharedCalendarSheetKt.`$r8$lambda$dENrEghKPCfnhklzDS89w4dY_VY`(`f$0`)
            2 -> SharedCalendarSheetKt.`$r8$lambda$Z_uI_cs_Z_zP_xZWKwlF8AdjMEY`(`f$0`)
            3 -> SharedEventFormKt.`$r8$lambda$nfiEDoBLg_gE5TYFL1vAChVH9Ag`(`f$0`)
            4 -> SharedEventFormKt.`$r8$lambda$zoXhzK_MaWKctnFgxAJsQ6lKsEw`(`f$0`)
            5 -> SharedFinancePanelKt.`$r8$lambda$wOe7UibwquXbpEvQAB0hqSqoCoQ`(`f$0`)
            6 -> SharedFinancePanelKt.`$r8$lambda$I1QSmBHd9wHzLq7SZ_m9IIB8c00`(`f$0`)
            7 -> SharedFinancePanelKt.`$r8$lambda$9AbAfUU1ZgGVp3_seyYu_YlQVvc`(`f$0`)
            8 -> SharedPlannerHomeKt.`$r8$lambda$YaXGi91lKrkQ2S62Gdzz6D2zd5c`(`f$0`)
            9 -> SharedPlannerHomeKt.`$r8$lambda$O8Kj0KKQ6DvtSA7BIaylarhlwUo`(`f$0`)
            10 -> SharedPlannerHomeKt.`$r8$lambda$opu7kdgK_UdW42z16sB94FG3e_Q`(`f$0`)
            11 -> SharedPlannerHomeKt.`$r8$lambda$RN80zdSCf3VL4WVWpWo2nVvpW4E`(`f$0`)
            12 -> SharedPlannerHomeKt.`$r8$lambda$jFk6l0khE0YYI79Nxk3XpXOZbpA`(`f$0`)
            // Each number is fixed both by its literal here and by the value a call site passes.
            // Renumbering a branch therefore means changing every constructor call that uses that
            // number.
            13 -> SharedSavingsKt.`$r8$lambda$T9GBM4urmZP1lYznGozA3lWtrAE`(`f$0`)
            14 -> SharedSavingsKt.`$r8$lambda$AleOWJLpPERDYi2F9igZaxMYv4A`(`f$0`)
            15 -> SharedWishesKt.`$r8$lambda$mYT0h5844KYcCwlrumlOv8_jmv0`(`f$0`)
            16 -> SharedWishesKt.`$r8$lambda$EBhfpRujsCdlaejpuMvlvy0nYuI`(`f$0`)
            17 -> SharedWishesKt.`$r8$lambda$LflO8iQ1pff9xFaO8leWQEpAA20`(`f$0`)
            18 -> ShortsPlayerKt.`$r8$lambda$LL8wiRcc_7T2ZKNp5sVJzYoQTyc`(`f$0`)
            19 -> ShortsPlayerKt.`$r8$lambda$_P4W4N6XyWK0H75BEJ_GVmbyARI`(`f$0`)
            20 -> ShortsPlayerKt.`$r8$lambda$a4CBg6fe0qdMtHPytRD8EggzIYE`(`f$0`)
            21 -> ShortsPlayerKt.`$r8$lambda$XjMEOFqCdEmIWquP1RYh_iNp9Kc`(`f$0`)
            22 -> ShortsPlayerKt.`$r8$lambda$Y4bMVsb1KRDATUL8LzwamEhWd4I`(`f$0`)
            23 -> StoriesScreenKt.`$r8$lambda$GP6bXXhIPLtSRZllOWe23BHTm50`(`f$0`)
            24 -> StoriesScreenKt.`$r8$lambda$xOg_HHbHo16Dp7g_MlJpxPRxPhI`(`f$0`)
            25 -> StoriesScreenKt.`$r8$lambda$_c7fiKDJCJMB_hQFfzlQDLp_4JI`(`f$0`)
            26 -> StoriesScreenKt.`$r8$lambda$RgK1Cba3hNr1LLjT2AAe5pbQplw`(`f$0`)
            27 -> StoriesScreenKt.`$r8$lambda$5KZT_9T0n8xR83DJbIe7CtIfRis`(`f$0`)
            28 -> StoriesScreenKt.`$r8$lambda$fOaVgvCza8nvHAFtMAXXNOohI7g`(`f$0`)
            else -> StoriesScreenKt.`$r8$lambda$dQj_gKSQxUpZUZbXe3Xe2p5EdsI`(`f$0`)
        }
    }
}
