/*
 * Holds one no-argument callback and passes it to one of fourteen functions chosen by classId,
 * returning that function's result.
 */
package app.renvatia.ui

// Shared holder for lambdas capturing one callback; classId picks the body to run.
class BillCardLambda14(
    val arg0: Function0<Unit>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The constructor takes the callback first and classId second; ids 0 to 12 are matched
        // exactly and any other value, such as 13 or -1, runs the PlayScreenKt branch.
        return when (classId) {
            // This class never calls arg0 itself; it only forwards it, so whether and when it runs
            // depends on the chosen target.
            0 -> BillCardKt.`$r8$lambda$dC0bG0D6zUx0d_XzB_JNKUedwO0`(arg0)
            1 -> `HomeScreenKt$HomeScreen$19`.`$r8$lambda$gY0J5VJPPAOevwlzQEoJmKoTuVk`(arg0)
            2 -> `NativeTripMoneyKt$TripFinanceForm$7`.`$r8$lambda$JIDy9UCwvE0I0n4KCXNHymlv48M`(arg0)
            3 -> `SettingsScreenKt$SettingsBody$6$2$4`.`$r8$lambda$eQIJGptl1QYGyrouCfnZSjRD0ZM`(arg0)
            4 -> `YouTubeConnectionKt$YouTubeBrowser$4`.`$r8$lambda$Zm_vc7fPelUQxWbMCioXNENgOJk`(arg0)
            5 -> BillCardKt.`$r8$lambda$hwrcrXXsINdEg82PENymx4109qc`(arg0)
            6 -> BillCardKt.`$r8$lambda$Xavqn_D_ClTiQUWM1tjb1FQ2kyo`(arg0)
            7 -> ChatLinksKt.`$r8$lambda$V_ACVPNUEKfsoo0CDWl4nWldHaA`(arg0)
            8 -> HomeScreenKt.`$r8$lambda$4ueCJnnoQZUer_RdQ3nEqHVIdAc`(arg0)
            9 -> HomeScreenKt.`$r8$lambda$A0BVfRr3Ac_ZZyijnP4QS_AgLlI`(arg0)
            10 -> MusicCutterKt.`$r8$lambda$BbEzp03ZjLhHogWk0FFtXCRsLfM`(arg0)
            11 -> NativeTripFormsKt.`$r8$lambda$IUg_8XmhdyxCUZiKqZD_lxu5tiU`(arg0)
            12 -> PassScreensKt.`$r8$lambda$ldhP9F9cvrgK5F1uVUsvXyQhwPo`(arg0)
            else -> PlayScreenKt.`$r8$lambda$2ZPibYJaRjhkfpbq8aDP6mrZ7JM`(arg0)
        }
    }
}
