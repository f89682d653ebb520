/*
 * Bundles one nullable Context with an integer selector so that a single Function0 object can act
 * as any of fifteen different no-argument callbacks. invoke switches on the selector, hands the
 * Context to the matching target and returns that target's result unchanged.
 */
package app.renvatia.ui

import android.content.Context

// Shared Function0 holder: $r8$classId selects which captured lambda body runs.
class `BillsSheetsKt$$ExternalSyntheticLambda10`(
    @JvmField val `f$0`: Context?,
    @JvmField val `$r8$classId`: Int) : Function0<Any?> {

    /**
     * Every branch receives the same f$0, so the only choice made at construction is which target
     * runs. Both fields are val, so that choice holds for the object's whole life.
     */
    override fun invoke(): Any? {
        // Ids 0 through 13 are matched exactly. Any other value, whether negative or 14 and above,
        // falls to the final SettingsScreenKt target instead of failing.
        return when (`$r8$classId`) {
            0 -> BillsSheetsKt.`$r8$lambda$lWMEVjwb4iFV5cs6bunyet51wGs`(`f$0`)
            1 -> `CalendarScreenKt$CalendarDayPanelCompact$1`.`$r8$lambda$iyYJK3W8Ww__PXrp8jUTvWGzQ7E`(`f$0`)
            2 -> `CallScreenKt$CallScreen$3`.`$r8$lambda$oW_H1V_MkcmRyzhjmxpyDP9m2iU`(`f$0`)
            3 -> `ChatSettingsKt$ChatSettingsSheet$2`.`$r8$lambda$vXWEVfqgOSqaYjffHmkTtVSJUvk`(`f$0`)
            4 -> `ChatSettingsKt$ChatSettingsSheet$2`.`$r8$lambda$A_hTb4C0OefrCcMTg4Av4EP8fg8`(`f$0`)
            5 -> `ChatSettingsKt$ChatSettingsSheet$2`.`$r8$lambda$o0_zKgyWuxuaKl7IbAzRWI2Pc_8`(`f$0`)
            6 -> `ChatSettingsKt$ChatSettingsSheet$2`.`$r8$lambda$9kO4HilAicbSPvgPkpAbTo9Teg8`(`f$0`)
            7 -> `GalleryPickerKt$GalleryPicker$2`.`$r8$lambda$RC1TqhABxEGySu0T3MDAcg8oM9k`(`f$0`)
            8 -> `SettingsScreenKt$PermissionsTab$1`.`$r8$lambda$ELAtZ0VRLm7wz_N2QY_CzGb1aiQ`(`f$0`)
            9 -> `SharedCalendarMonthKt$SharedCalendarMonth$8$2`.`$r8$lambda$huLZUn3MxnJGpguJ08QLbX3_z_4`(`f$0`)
            10 -> ChatSettingsKt.`$r8$lambda$te3gj4cGmND_gmjes2PVb1xECEw`(`f$0`)
            11 -> ChatSettingsKt.`$r8$lambda$nAO_JNj8wOCHnZqHzVNXKJfYSlA`(`f$0`)
            12 -> OriginalDownloadButtonKt.`$r8$lambda$GhhYhUX53SazHeHiA1HdYousGWc`(`f$0`)
            13 -> SettingsScreenKt.`$r8$lambda$CP9OXV7_ke__j4JZPh4FtRLH6vY`(`f$0`)
            else -> SettingsScreenKt.`$r8$lambda$8Rqsm2_NbSO6IbyKfb_hARcKM54`(`f$0`)
        }
    }
}
