/*
 * Runs one of sixteen callbacks, chosen by classId, that each receive only an activity result
 * launcher, and returns whatever that callback returns. Many call sites share this class, so
 * adding a case means picking an unused id and adding a branch here.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher

// Shared holder for launcher-only lambdas; classId picks the body to run.
class BillCardLambda1(
    val launcher: ManagedActivityResultLauncher<*, *>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 14 are matched exactly; any other value, such as 16 or a negative, falls to the
        // final branch, so an out-of-range id still runs a callback rather than failing.
        return when (classId) {
            // This class never launches anything itself; it only hands the launcher on unchanged.
            0 -> BillCardKt.`$r8$lambda$_dKXiN0jUshqXuBo_K02B_iuYuQ`(launcher)
            1 -> `AccountSettingsKt$ProfileCard$2$3`.`$r8$lambda$srOmvZsgMKNc_tFAez3S5jaNkGM`(launcher)
            2 -> `AccountSettingsKt$ProfileCard$2$3`.`$r8$lambda$k6q__0_C0syM2k1aiSxjB5reWQc`(launcher)
            3 -> `AlarmSheetKt$AlarmSheet$4`.`$r8$lambda$59i7Kb4nAW4w0Qs1dVu_bFO5xS4`(launcher)
            4 -> `AlarmSheetKt$SoundPicker$1$1$3`.`$r8$lambda$VuH6oGraXufFX1Lrv_Como_EDFI`(launcher)
            5 -> `BackupCardKt$BackupCard$2`.`$r8$lambda$DyNwSpPabF55p9qeosI9tJoBYrM`(launcher)
            6 -> `ChatMediaKt$AttachSheet$7$1`.`$r8$lambda$NlGdRkyRlfszj0o6ePHK5FC93YA`(launcher)
            7 -> `FootagePaneKt$FootagePane$2$3$1$2`.`$r8$lambda$7N_Nb1sIk5mEJjupBil3vVKN6aU`(launcher)
            8 -> `GalleryPickerKt$GalleryPicker$2`.`$r8$lambda$Nb4kcu4tv0QVQDdHEfR31W9mpQw`(launcher)
            9 -> `GalleryPickerKt$GalleryPicker$2`.`$r8$lambda$nSFkrWir8SX79ifT95WEFW_WFZ4`(launcher)
            10 -> `LifeEditorKt$EditorScreen$3$editorContent$1`.`$r8$lambda$KnoKgdTkn1394x9HbyU5eQhZ7bg`(launcher)
            11 -> `PhotoShotSheetKt$PhotoShotSheet$4`.`$r8$lambda$t29x1RwvsAQvzpAacUtnx9sIEVQ`(launcher)
            12 -> `ScanSheetKt$ScanSheet$3`.`$r8$lambda$_KnnVFEP2aSINYIRmkU94i0_G0g`(launcher)
            13 -> `SharedPlannerHomeKt$PlannerTripForm$2$3$1`.`$r8$lambda$eJC9_X_e37DcX4l85xV2ACIpwIc`(launcher)
            14 -> `SharedWishesKt$SharedWishForm$3$4$4`.`$r8$lambda$by2ShFVxYGWBt8_qjbYFFg_ZUOM`(launcher)
            else -> `WorkoutsKt$WorkoutSummaryScreen$2$detailsContent$1`.`$r8$lambda$y5EkV_Ml24Tmr9ca8POMDxwMuJM`(launcher)
        }
    }
}
