/*
 * Wraps one MutableState and, when invoked, hands it to one of thirty functions across several UI
 * files, picked by classId, returning that function's result. Unlike the holders that take classId
 * last, this constructor takes classId first, so BillCardLambda12(15, state) runs the branch-15
 * BillCardKt function with state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared holder for single-state lambdas; classId picks the body to run.
class BillCardLambda12(
    val classId: Int,
    val arg0: MutableState<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 28 are matched exactly; 29 and every other value, negatives included, fall to
        // the last branch.
        return when (classId) {
            // Every branch receives the same arg0, and nothing changes classId after construction,
            // so one instance always runs the same target.
            0 -> BillCardKt.`$r8$lambda$4AYVbfyHcyVL9E2IQ63pd9EVi7E`(arg0)
            // Ids are grouped by target file: 1 to 7 AdultShelfKt, 8 to 11 AlarmSheetKt, 12 and 13
            // AppPasskeyGateKt, 14 BackupCardKt, 0 and 15 to 17 BillCardKt, 18 upward
            // BillsSheetsKt.
            1 -> AdultShelfKt.`$r8$lambda$N7WR94Q_mGldTL555fwLjfehmF0`(arg0)
            2 -> AdultShelfKt.`$r8$lambda$QzNnQfNLPoBdJ9ffLuLwWLGrNZI`(arg0)
            3 -> AdultShelfKt.`$r8$lambda$pr_pgV3BpjuM1tkCmSpVnzTrnHs`(arg0)
            4 -> AdultShelfKt.`$r8$lambda$de2vWfPjr9_ZhjDmWs25_a2CJVU`(arg0)
            5 -> AdultShelfKt.`$r8$lambda$RY_jQ7tDwFB82ias3ESdQvgBqlo`(arg0)
            6 -> AdultShelfKt.`$r8$lambda$Jn_57bNYAFf3e6x2y_xSjn_FACA`(arg0)
            7 -> AdultShelfKt.`$r8$lambda$v9UUa_2xTX5HxkMglHPc88LcABE`(arg0)
            8 -> AlarmSheetKt.`$r8$lambda$AqHrqrSnmlUF9RmLRsLZ0cZTDi8`(arg0)
            9 -> AlarmSheetKt.`$r8$lambda$nVX5a_X3D_Set_Ce0cCDjeCcBPs`(arg0)
            10 -> AlarmSheetKt.`$r8$lambda$FQNfmgSPOiiV_y2vb7cSC0Jax7A`(arg0)
            11 -> AlarmSheetKt.`$r8$lambda$o_4vPf6dHPz9J4rENr_1L7eMJEw`(arg0)
            12 -> AppPasskeyGateKt.`$r8$lambda$Iy7n7ojWT0whzpnHFD3p42drHz8`(arg0)
            13 -> AppPasskeyGateKt.`$r8$lambda$afDyVWTy1du_26BI_RcwUd44qvQ`(arg0)
            14 -> BackupCardKt.`$r8$lambda$yzPV5V6jAhQ_GbUmyiq4Wq9Uuf0`(arg0)
            15 -> BillCardKt.`$r8$lambda$FvUFV1sce4yjsIuOqGgbY410EXc`(arg0)
            16 -> BillCardKt.`$r8$lambda$AqW9DAAEeDQVOs4Kcvl4k9_5x_A`(arg0)
            17 -> BillCardKt.`$r8$lambda$wVc50RucJjRjFzvTbE86B4_nU2Q`(arg0)
            18 -> BillsSheetsKt.`$r8$lambda$kx6Ryr4hQE_lZxwuvIz6PXmAQ4g`(arg0)
            19 -> BillsSheetsKt.`$r8$lambda$JAPciGKfuWP0kDXzLuUkTPNrWrk`(arg0)
            20 -> BillsSheetsKt.`$r8$lambda$OHba0L0rf_NqoVSdZHvHSUzqWh4`(arg0)
            21 -> BillsSheetsKt.`$r8$lambda$C7vk1iwg3ankC5_r6njLHm1yIBo`(arg0)
            22 -> BillsSheetsKt.`$r8$lambda$cfdOsZ2g_Vq_vvClepbEEFfu8_s`(arg0)
            23 -> BillsSheetsKt.`$r8$lambda$KDd2k7pdgksGTzxpw_pLNg1DqIs`(arg0)
            24 -> BillsSheetsKt.`$r8$lambda$vSWr47A9v3Vy8ZkW5q1tNIyE1Zc`(arg0)
            25 -> BillsSheetsKt.`$r8$lambda$7weuYcIal_f00gTEb2uvvs6XgOo`(arg0)
            26 -> BillsSheetsKt.`$r8$lambda$2LV6_ATke_2NkTSFRJVuyhed0Ws`(arg0)
            27 -> BillsSheetsKt.`$r8$lambda$pSOeJFw3qSyJsAYnr_yBBqflyXY`(arg0)
            28 -> BillsSheetsKt.`$r8$lambda$TBXd5fI0he71A3qOyAQ3yluRV78`(arg0)
            else -> BillsSheetsKt.`$r8$lambda$_p0HH1LmARdeNfOCUZfrntv7St8`(arg0)
        }
    }
}
