/*
 * Carries only a classId, so invoke calls its chosen body with no arguments. One class serves
 * bodies from MapScreenKt, LogScreenKt and SettingsScreenKt.
 */
package app.renvatia.travel.ui

// Dispatches to one of several argument-less lambda bodies, chosen by classId.
public class MapScreenKtExternalSyntheticLambda5(
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 and 2 through 7 go to MapScreenKt and id 1 to a nested LogScreenKt body. Any value
        // of 8 or more, or below 0, runs the SettingsScreenKt body.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$__RRBfvYSHuBIa5kg_fd3wm6hVU`()
            1 -> `LogScreenKt$LogScreen$1$2`.`$r8$lambda$KJpduTz1zn29E3XRwo6MoQOCE9E`()
            2 -> MapScreenKt.`$r8$lambda$0D6knU_Y1_6hBCmhqGNmU_dR7yY`()
            3 -> MapScreenKt.`$r8$lambda$WaOIJWNV9Zdzq3gbKPm1EsXNje4`()
            4 -> MapScreenKt.`$r8$lambda$csy8V_dcVHOzWk67UFRutunoQ_k`()
            5 -> MapScreenKt.`$r8$lambda$538Eimom5nldkRUQDvX5mEYhA8c`()
            6 -> MapScreenKt.`$r8$lambda$9BQFNvixdOisjj56CWP1knM_9qk`()
            7 -> MapScreenKt.`$r8$lambda$2hqfHCaqE8oeObrOfnK1djPDHE4`()
            else -> SettingsScreenKt.`$r8$lambda$sewTLL4no4_zH4BK89hGs_jRYGI`()
        }
    }
}
