/*
 * One function-object class serves many screen files. Each instance stores only a changed mask and
 * a classId. invoke passes that mask, plus the Composer and Int it receives, to the Kt-file
 * function that the classId selects. classId is fixed at construction, so an instance always
 * reaches the same target.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Dispatches to one of many composable lambdas, chosen by classId.
class GymStatsSyntheticLambda5(
    val changed: Int,
    val classId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(composerObj: Any?, flagsObj: Any?): Any? {
        val i = classId
        // Both casts run before the branch, so a wrong argument type throws for every classId.
        val composer = composerObj as Composer
        val intValue = flagsObj as Int
        // Ids 0 to 28 each map to exactly one target, and targets from the same file sit on
        // adjacent ids; for example, 12 and 13 both call CalendarAgendaKt.
        return when (i) {
            // Id 0 is the only GymStatsKt target in this table; ids 1 to 6 all go to
            // AccountSettingsKt, one distinct function each.
            0 -> GymStatsKt.`$r8$lambda$uvLmSZPgv9sMfbVxyXUACIqznKI`(changed, composer, intValue)
            1 -> AccountSettingsKt.`$r8$lambda$IYGxk7OEDmFB2dygJUm_j8toeyg`(changed, composer, intValue)
            2 -> AccountSettingsKt.`$r8$lambda$gHs91XDPHITUP3FAwj4pJ06lThU`(changed, composer, intValue)
            3 -> AccountSettingsKt.`$r8$lambda$3BCA80NYBsj_QIS3lyxb6IMDeoo`(changed, composer, intValue)
            4 -> AccountSettingsKt.`$r8$lambda$Dgh3rHZuEC3az8mjl_jHDel2UGE`(changed, composer, intValue)
            5 -> AccountSettingsKt.`$r8$lambda$RlMJbienNhx2JtqBx7Hzs9MLl_U`(changed, composer, intValue)
            6 -> AccountSettingsKt.`$r8$lambda$jKl7N9pD_uqhiCPANl6FpgjfHg0`(changed, composer, intValue)
            // Ids 7 to 9 reach AdultShelfKt, while 10 and 11 are single targets in their own
            // files.
            7 -> AdultShelfKt.`$r8$lambda$uJjRpoCXtB0lGEZfxsf1I69_RKk`(changed, composer, intValue)
            8 -> AdultShelfKt.`$r8$lambda$9JXVUFvSHFcycfuCdrc08esLUoI`(changed, composer, intValue)
            9 -> AdultShelfKt.`$r8$lambda$ZeBZjYp10nPDvBJB_lCergWrVS0`(changed, composer, intValue)
            10 -> AppPasskeyGateKt.`$r8$lambda$UqcS0o5fJPPFXQecrD2D_Ml0SCs`(changed, composer, intValue)
            11 -> AppearanceSectionKt.`$r8$lambda$ZAvNdl5joERIrHYBNr_nI5vyaN0`(changed, composer, intValue)
            12 -> CalendarAgendaKt.`$r8$lambda$Acq8xG1_K99uDSX5MTaoyH0VjN8`(changed, composer, intValue)
            13 -> CalendarAgendaKt.`$r8$lambda$WOAHIdk_tyJjf21V50qaBuoOuN0`(changed, composer, intValue)
            // Ids 14 to 16 cover the three ChatSettingsKt targets; 17 and 18 are again single-file
            // targets.
            14 -> ChatSettingsKt.`$r8$lambda$cVEKXv56gdZdn_0sQsRcSptxsm0`(changed, composer, intValue)
            15 -> ChatSettingsKt.`$r8$lambda$MFFL_3Ibe__lbdY0w_iOSKd5Klg`(changed, composer, intValue)
            16 -> ChatSettingsKt.`$r8$lambda$2jGdZvg6LIEL8KJF9uc909w4EH8`(changed, composer, intValue)
            17 -> FilesScreenKt.`$r8$lambda$hicRwszRqpzE54Pq_7MfdJH_yL0`(changed, composer, intValue)
            18 -> FootagePaneKt.`$r8$lambda$EvEa9iJpXGZDwW4boV4aDgLdNkE`(changed, composer, intValue)
            // Ids 19 and 20 both reach GymSheetsKt, and 21 is the only HomeScreenKt entry.
            19 -> GymSheetsKt.`$r8$lambda$SONwTu7Y_z9bTH7B3Gi_ZnUzWXo`(changed, composer, intValue)
            20 -> GymSheetsKt.`$r8$lambda$3R8BXuwHT02IOZvg_ZNtp5FlAwc`(changed, composer, intValue)
            21 -> HomeScreenKt.`$r8$lambda$iM_QgafEhE7o057hWOX9qOkr_x8`(changed, composer, intValue)
            // Ids 22 and 23 both land in KeepScreenOnKt; adding a target means taking a new id
            // here and building the instance with that id.
            22 -> KeepScreenOnKt.`$r8$lambda$qC_ypMrO_JZ8Fil79EAaEEvpMbA`(changed, composer, intValue)
            23 -> KeepScreenOnKt.`$r8$lambda$tcQSddIOCYaoLkSjyq2MI6Q3HRg`(changed, composer, intValue)
            24 -> MoneySheetsKt.`$r8$lambda$0xYyL6__2in4zmVuEstdUrPgv8o`(changed, composer, intValue)
            25 -> MovieDetailsKt.`$r8$lambda$N8SeLksn1gS09O_E0g_g_0q4C7g`(changed, composer, intValue)
            // Ids 26 and 27 share OfflineStripKt, after the single MoneySheetsKt and
            // MovieDetailsKt entries.
            26 -> OfflineStripKt.`$r8$lambda$jx5WShIvsiVJfzIy7AxtpQT_l9o`(changed, composer, intValue)
            27 -> OfflineStripKt.`$r8$lambda$5LdZLLTxpN2DeDrmAxmSp_ln18A`(changed, composer, intValue)
            // Id 28 is the last explicit case; any other value, including negative ids or ids
            // above 28, falls through to the SettingsScreenKt target below.
            28 -> ProSettingsKt.`$r8$lambda$FGsTn4aoF7k4V7fio14LB7NROjE`(changed, composer, intValue)
            else -> SettingsScreenKt.`$r8$lambda$16PznIcNgUkBWWVLykECuLIBK_s`(changed, composer, intValue)
        }
    }
}
