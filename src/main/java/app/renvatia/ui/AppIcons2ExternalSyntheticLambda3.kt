/*
 * Holds one Int chosen at construction and, as a no-argument function, calls the AppIcons2 member
 * that Int selects on every invoke, returning its value untouched as Any?. Nothing is stored
 * between calls, so repeated invokes repeat the member call.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda3(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only 0 to 28 have their own branch; for example classId 12 reaches wallet, while 29 or
        // -5 reach wiper through else.
        return when (classId) {
            0 -> AppIcons2.`tree$lambda$59$lambda$58`()
            1 -> AppIcons2.`tripod$lambda$62$lambda$61`()
            2 -> AppIcons2.`truck$lambda$65$lambda$64`()
            3 -> AppIcons2.`truckFlatbed$lambda$69$lambda$68`()
            4 -> AppIcons2.`truckTrailer$lambda$73$lambda$72`()
            5 -> AppIcons2.`tshirtCrew$lambda$77$lambda$76`()
            6 -> AppIcons2.`tshirtV$lambda$81$lambda$80`()
            7 -> AppIcons2.`turnipOutline$lambda$85$lambda$84`()
            8 -> AppIcons2.`vhs$lambda$89$lambda$88`()
            9 -> AppIcons2.`videoOutline$lambda$95$lambda$94`()
            10 -> AppIcons2.`vlc$lambda$100$lambda$99`()
            11 -> AppIcons2.`walk$lambda$104$lambda$103`()
            12 -> AppIcons2.`wallet$lambda$108$lambda$107`()
            13 -> AppIcons2.`walletGiftcard$lambda$111$lambda$110`()
            14 -> AppIcons2.`walletMembership$lambda$114$lambda$113`()
            15 -> AppIcons2.`walletOutline$lambda$118$lambda$117`()
            16 -> AppIcons2.`walletTravel$lambda$121$lambda$120`()
            // Id 17 points to video, placed between wallet and washing entries, so ids follow this
            // list's order rather than name order and must not be re-sorted.
            17 -> AppIcons2.`video$lambda$88$lambda$87`()
            18 -> AppIcons2.`washingMachine$lambda$127$lambda$126`()
            19 -> AppIcons2.`waterBottle$lambda$30$lambda$29`()
            20 -> AppIcons2.`waterOff$lambda$33$lambda$32`()
            21 -> AppIcons2.`waterPercent$lambda$36$lambda$35`()
            22 -> AppIcons2.`buildIcon$lambda$76`()
            23 -> AppIcons2.`waterPumpOff$lambda$39$lambda$38`()
            // Ids 24 and 25 carry an extra $lambda suffix, so they are separate members from the
            // snow and wavyPath ones reached by other tables.
            24 -> AppIcons2.`snow$lambda$185$lambda$184$lambda$183`()
            25 -> AppIcons2.`wavyPath$lambda$36$lambda$35$lambda$34`()
            26 -> AppIcons2.`waves$lambda$133$lambda$132`()
            27 -> AppIcons2.`buildIcon$lambda$105`()
            28 -> AppIcons2.`availableSyms$lambda$126$lambda$125`()
            else -> AppIcons2.`wiper$lambda$130$lambda$129`()
        }
    }
}
