/*
 * Wraps one MutableState and a selector into a no-argument function that forwards the state to one
 * of thirty helpers spread across trip layout and workspace, stop and info forms, legs, money,
 * people, run bar, expense sheets, music dialogs and toolbar, original download and library
 * screens. Nothing else is captured, so each helper alone decides what the state holds and whether
 * to read or change it.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * Unlike the sibling holders, the selector is the first constructor parameter and the state the
 * second, so arguments must be given in this order when constructing it.
 */
class `NativePlansKt$NativePlans$3$$ExternalSyntheticLambda0`(classId: Int, state: MutableState<*>) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * Star-projected because the helpers expect different value types; this holder only passes the
     * reference along.
     */
    @JvmField
    val `f$0`: MutableState<*> = state

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(): Any? {
        // Selectors 0 through 28 each map to one helper, and any other value goes to the
        // ManageLibrary one; the result is returned untyped.
        return when (`$r8$classId`) {
            0 -> `NativePlansKt$NativePlans$3`.`$r8$lambda$Y6wtgQXk60342hsujFiPP7lGTU8`(`f$0`)
            // 1 and 2 reach two different methods on the same ExpensesSheet class; 5 through 8 and
            // 9 and 10 follow the same pattern further down.
            1 -> `MoneySheetsKt$ExpensesSheet$3`.`$r8$lambda$70Y5_eOVyVgiEdmnPp5t1SzlesI`(`f$0`)
            2 -> `MoneySheetsKt$ExpensesSheet$3`.`$r8$lambda$lrx5pfxOSx6im8oRlA_OajMe_Ws`(`f$0`)
            3 -> `MusicCollectionDialogKt$MusicCollectionDialog$6`.`$r8$lambda$AZ0wduAGogid341_GEf7ilXmjwU`(`f$0`)
            4 -> `MusicToolbarKt$MusicToolbar$4`.`$r8$lambda$AFg4y5UNWnClUYomVBhVFzKBItI`(`f$0`)
            5 -> `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$i80LfwOsZ1pRwG_TYLZz2OKfq_g`(`f$0`)
            6 -> `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$nHtHJWZEQ6iXiluvAOiTEdHPvro`(`f$0`)
            7 -> `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$adelBvDVFFrRUshX62RmBc3SwKQ`(`f$0`)
            8 -> `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$85_1CCkjvrS23YW8oNSzN6Is_Po`(`f$0`)
            9 -> `NativePlansKt$NativeTripLayout$4$6$2$2$20`.`$r8$lambda$iaDapy0Ko_OnFWKp9TcchQPPVV8`(`f$0`)
            10 -> `NativePlansKt$NativeTripLayout$4$6$2$2$20`.`$r8$lambda$5hdkVP6LlpOC_mEFXPXnvkkbbOA`(`f$0`)
            11 -> `NativePlansKt$NativeTripLayout$5$1$2`.`$r8$lambda$5pOzYXPTXoSXu5OzfXEIte_RBaQ`(`f$0`)
            12 -> `NativePlansKt$NativeTripWorkspace$22`.`$r8$lambda$ytiUXFeyE2cCx811RT67WQ86YjE`(`f$0`)
            13 -> `NativePlansKt$NativeTripWorkspace$25`.`$r8$lambda$0Xw67_pLH51UNXQbxrDBiur9y1g`(`f$0`)
            14 -> `NativePlansKt$NativeTripWorkspace$28`.`$r8$lambda$NMqFihLYeLhpKq7JGphhp9wF_1s`(`f$0`)
            15 -> `NativePlansKt$NewNativeTrip$3`.`$r8$lambda$RlvGONeXjH2IlOd5mHd1CZM2PsE`(`f$0`)
            // 16 and 17 share `NativeTripFormsKt$NativeTripStopEditor$3`, which also serves
            // selector 10 of the NativeTripState holder elsewhere in this package, but these two
            // calls receive only the MutableState.
            16 -> `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$mH735AtceVY_ZDHTd1XQxorF32o`(`f$0`)
            17 -> `NativeTripFormsKt$NativeTripStopEditor$3`.`$r8$lambda$ilJwDTVVwAPHZnv_UrWgTCKunwo`(`f$0`)
            18 -> `NativeTripFormsKt$NativeTripStopEditor$6`.`$r8$lambda$MsvkgUAU1tGKObayhEOyEbjG4nA`(`f$0`)
            19 -> `NativeTripFormsKt$TripInfoPanel$13$3`.`$r8$lambda$5j0hl09OsK92mw4mrFvkiTW3fag`(`f$0`)
            20 -> `NativeTripLegsKt$TripLegCard$1`.`$r8$lambda$LSU0pf4U8gYlm09kOzKDEoCn7Sc`(`f$0`)
            21 -> `NativeTripLegsKt$TripLegCard$3`.`$r8$lambda$hSkKX9qdcauRE1OiZPsgtvd4JQ8`(`f$0`)
            22 -> `NativeTripMoneyKt$TripFinanceForm$7`.`$r8$lambda$d19O6h7cWJUpZC_RlCrmllhQzcs`(`f$0`)
            23 -> `NativeTripMoneyKt$TripMoneyPanel$1$3`.`$r8$lambda$3BfBlvcskR4yUNzSoD_Hn2xRaXQ`(`f$0`)
            24 -> `NativeTripPeopleKt$TripPeoplePanel$8$3`.`$r8$lambda$VCdZrh_D6l6Or48U_epJWLMIAwo`(`f$0`)
            25 -> `NativeTripPeopleKt$TripPublicPanel$12`.`$r8$lambda$biyhcgaNW8_4dJMioftZY7oJYns`(`f$0`)
            26 -> `NativeTripRunKt$NativeTripRunBar$8`.`$r8$lambda$o_5k8BGU6Wj37SYUQ99oA65SswE`(`f$0`)
            27 -> `OriginalDownloadButtonKt$OriginalDownloadButton$5`.`$r8$lambda$3JnoB4TX3eHcNs1POoPSg6Y_47Y`(`f$0`)
            // 28 and the fallback both live in PassScreensKt but on different classes,
            // JoinedLibrary and ManageLibrary.
            28 -> `PassScreensKt$JoinedLibrary$4`.`$r8$lambda$kqHVzWgtBtErobfOrUY9JZiaBX0`(`f$0`)
            else -> `PassScreensKt$ManageLibrary$2`.`$r8$lambda$4m1bXLBwdMZTF52VJNiSL07zJsM`(`f$0`)
        }
    }
}
