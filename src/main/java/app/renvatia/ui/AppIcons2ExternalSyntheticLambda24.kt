/*
 * Turns one stored integer into a zero-argument function whose invoke forwards to a single
 * AppIcons2 member and hands back its result as Any?. The targets here are not one family: some
 * are named per icon, others are buildIcon or buildPath members with differing suffixes, so each
 * id must be matched to its exact member.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda24(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // classId is a val set once at construction, so a given instance always reaches the same
        // member; for example 19 calls buildPath$lambda$83, and any value above 28 or below 0
        // calls chip.
        return when (classId) {
            0 -> AppIcons2.`audioFile$lambda$23$lambda$22`()
            1 -> AppIcons2.`bankRemove$lambda$76$lambda$75$lambda$74`()
            2 -> AppIcons2.`bellSleep$lambda$59$lambda$58`()
            3 -> AppIcons2.`chevronCircle$lambda$76$lambda$75`()
            4 -> AppIcons2.`closeCircle$lambda$48$lambda$47`()
            5 -> AppIcons2.`dotsTriangle$lambda$48$lambda$47`()
            6 -> AppIcons2.`fan$lambda$182$lambda$181`()
            7 -> AppIcons2.`importClipboard$lambda$95$lambda$94`()
            8 -> AppIcons2.`kettle$lambda$48$lambda$47`()
            9 -> AppIcons2.`storefrontOutline$lambda$210$lambda$209`()
            // Ids 10 to 12 and 16, 17 and 20 all go to buildIcon members, told apart only by their
            // numeric suffix.
            10 -> AppIcons2.`buildIcon$lambda$149`()
            11 -> AppIcons2.`buildIcon$lambda$95`()
            12 -> AppIcons2.`buildIcon$lambda$37`()
            13 -> AppIcons2.`bookOpenPageVariant$lambda$35$lambda$34`()
            14 -> AppIcons2.`bottleSoda$lambda$45$lambda$44`()
            15 -> AppIcons2.`bowArrow$lambda$52$lambda$51`()
            16 -> AppIcons2.`buildIcon$lambda$83`()
            17 -> AppIcons2.`buildIcon$lambda$35`()
            18 -> AppIcons2.`cashUsd$lambda$51$lambda$50`()
            19 -> AppIcons2.`buildPath$lambda$83`()
            20 -> AppIcons2.`buildIcon$lambda$17`()
            21 -> AppIcons2.`candle$lambda$55$lambda$54`()
            22 -> AppIcons2.`carArrowLeft$lambda$58$lambda$57`()
            23 -> AppIcons2.`carArrowRight$lambda$62$lambda$61`()
            24 -> AppIcons2.`carCog$lambda$66$lambda$65`()
            25 -> AppIcons2.`carConvertible$lambda$70$lambda$69`()
            26 -> AppIcons2.`carDoor$lambda$74$lambda$73`()
            27 -> AppIcons2.`carLimousine$lambda$78$lambda$77`()
            28 -> AppIcons2.`carWifi$lambda$82$lambda$81`()
            else -> AppIcons2.`chip$lambda$86$lambda$85`()
        }
    }
}
