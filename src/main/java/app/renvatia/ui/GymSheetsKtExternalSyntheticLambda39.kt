/*
 * A no-argument function object that captures a MutableState and a String and, when invoked, hands
 * both to one of twenty-seven functions chosen by `$r8$classId`. The constructor fixes each
 * instance to one target. invoke returns that target's result and does no casting or checking of
 * its own. The constructor receives the state before the string, while every target takes
 * (mutableState, str).
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// One class serves several lambdas; $r8$classId picks which body runs.
class `GymSheetsKt$$ExternalSyntheticLambda39` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String?
    @JvmField val `f$1`: MutableState<*>?

    constructor(i: Int, mutableState: MutableState<*>?, str: String?) {
        // Here the selector comes first in the parameter list, and the string is stored in f$0
        // even though it is passed last.
        this.`$r8$classId` = i
        this.`f$0` = str
        this.`f$1` = mutableState
    }

    override fun invoke(): Any? {
        val i = this.`$r8$classId`
        // Either captured value may be null; both are passed on unchanged, so any handling of null
        // is left to the chosen target.
        val str = this.`f$0`
        val mutableState = this.`f$1`
        // Selectors 0 through 25 each have their own branch; 26 and any other number, negatives
        // included, reach the final branch.
        when (i) {
            0 -> return GymSheetsKt.`$r8$lambda$6wKlhHym6WyS0XiC7DcS_W8AmH4`(mutableState, str)
            1 -> return `AccountSettingsKt$ProfileCard$2$4$1$3`.`$r8$lambda$zQnNkBOTl7MPOb3x32FHZQl1kgA`(mutableState, str)
            2 -> return `AccountSettingsKt$ProfileCard$2$5$1$1`.`$r8$lambda$EOJVMOmYGv4eGnqV6HC7XKeIpes`(mutableState, str)
            3 -> return `BillsSheetsKt$BillDetail$2$3`.`$r8$lambda$Z07AaTd_qCk5EvtJjkPHsJJZltc`(mutableState, str)
            4 -> return `BillsSheetsKt$BillSettings$3`.`$r8$lambda$UREDBu3lzR6nsrZcZ7Z9Km38ZG4`(mutableState, str)
            5 -> return `BillsSheetsKt$BillSettings$4$4`.`$r8$lambda$1y_K_RYAO6bhu7LfOJUQ_4BqKBo`(mutableState, str)
            6 -> return `CalendarSheetsKt$DebtsSheet$3$2`.`$r8$lambda$YeG6O_dFMeRuQeh1qJvV__VMPuQ`(mutableState, str)
            7 -> return `ChatScreensKt$ChatInfoSheet$2`.`$r8$lambda$xqKtteCY9EuKTCzhwuBNsjtOtZA`(mutableState, str)
            8 -> return `ChatScreensKt$ChatList$8`.`$r8$lambda$NinEtO2ZoiHBrFDPKHTYhoeGACI`(mutableState, str)
            9 -> return `CycleSheetsKt$DayLogSheet$1$5`.`$r8$lambda$24FplD_3ZOP8toPBO5uIY1DeaNc`(mutableState, str)
            10 -> return `CycleSheetsKt$DayLogSheet$1$6`.`$r8$lambda$wQaDer4cofRpjkNOeAyqUU1ycio`(mutableState, str)
            11 -> return `GymSheetsKt$CustomExerciseDialog$3`.`$r8$lambda$KHpM_Ac3gmftQlC8PIKPvndoQIU`(mutableState, str)
            // Selectors 12 and 13 call two different functions on the same holder, so adjacent ids
            // are not interchangeable even when the owner name matches.
            12 -> return `GymSheetsKt$RoutineEditor$1`.`$r8$lambda$6q6Mm3X4_9246sfk7QZLFVMkiPY`(mutableState, str)
            13 -> return `GymSheetsKt$RoutineEditor$1`.`$r8$lambda$bo074e3xVE8WJiLE9JFMHhWou0U`(mutableState, str)
            14 -> return `MarketEditorKt$MarketEditor$2`.`$r8$lambda$H3kcUBzcL6mL08o53_xKrT7VDDs`(mutableState, str)
            15 -> return `MarketListingDialogKt$MarketListingDialog$5`.`$r8$lambda$ASFPXMWCzqLktG5dUqHLy2wTVVg`(mutableState, str)
            16 -> return `PlayScreenKt$MovieMenu$5`.`$r8$lambda$VwNjlac1Y2TT5qTm2uhp8Fgmxrw`(mutableState, str)
            17 -> return `StoriesScreenKt$TextStorySheet$1`.`$r8$lambda$v0EfV7tHlbBgby7M1_UtjvQBAlE`(mutableState, str)
            18 -> return `ThingsSheetsKt$AssetForm$2`.`$r8$lambda$jL6Udup0ACLmaXeaoY7EOBtLVts`(mutableState, str)
            19 -> return `ThingsSheetsKt$AssetsSheet$2`.`$r8$lambda$hb771twfFvmnsvFBHK7iKwhjyWQ`(mutableState, str)
            20 -> return `TravelCostsKt$VehicleForm$1$1$4`.`$r8$lambda$wzzXFTjXdPDdfkG7ZVwXQC1HhS4`(mutableState, str)
            21 -> return `TravelCostsKt$VehicleForm$1$1$5`.`$r8$lambda$VOoSfD2J3emIVHaEJCi44fSkSmA`(mutableState, str)
            // From 22 onward the targets sit on plain file-level holders rather than nested ones,
            // but each call still passes (mutableState, str).
            22 -> return AdultShelfKt.`$r8$lambda$qEkUCerpeRDc8ZOoVZ7YT_kHp_M`(mutableState, str)
            23 -> return GalleryPickerKt.`$r8$lambda$X0WrteumDrhRyVPyWz_X2jal59E`(mutableState, str)
            24 -> return MarketEditorKt.`$r8$lambda$m7WEcccOcqCknJLlfGiRM4LLCxc`(mutableState, str)
            25 -> return MarketEditorKt.`$r8$lambda$hX8ljjDVkHVDbe0gb6658WT1vhA`(mutableState, str)
            else -> return SharedWishesKt.`$r8$lambda$AOg_pw9T6Eq_0lgf_LDSPnLzSHg`(mutableState, str)
        }
    }
}
