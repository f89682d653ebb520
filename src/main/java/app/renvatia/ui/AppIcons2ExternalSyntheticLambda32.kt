/*
 * Gives each of thirty AppIcons2 members an integer slot and exposes the chosen one as a
 * Function0. Construction fixes classId, and invoke switches on it to call that member and return
 * its result as Any?. Here the slots run in alphabetical order from alienOutline to arrowUpThick.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda32(@JvmField val classId: Int) : Function0<Any?> {

    /**
     * The call happens on every invoke with no memoizing, so any cost or side effect of the target
     * repeats.
     */
    override fun invoke(): Any? {
        // Trace: classId 0 gives alienOutline, 13 gives arrowLeft, and 29 or any id outside 0 to
        // 28 gives arrowUpThick via else, so the switch itself never rejects an id but quietly
        // yields that last member.
        return when (classId) {
            0 -> AppIcons2.`alienOutline$lambda$4$lambda$3`()
            1 -> AppIcons2.`anchor$lambda$8$lambda$7`()
            2 -> AppIcons2.`antennaWave$lambda$13$lambda$12`()
            3 -> AppIcons2.`archive$lambda$17$lambda$16`()
            4 -> AppIcons2.`arrowArchery$lambda$22$lambda$21`()
            5 -> AppIcons2.`arrowCollapseDown$lambda$27$lambda$26`()
            6 -> AppIcons2.`arrowCollapseLeft$lambda$31$lambda$30`()
            7 -> AppIcons2.`arrowCollapseRight$lambda$34$lambda$33`()
            8 -> AppIcons2.`arrowCollapseUp$lambda$37$lambda$36`()
            9 -> AppIcons2.`arrowDown$lambda$41$lambda$40`()
            10 -> AppIcons2.`arrowDownBold$lambda$47$lambda$46`()
            11 -> AppIcons2.`arrowDownBoldCircle$lambda$52$lambda$51`()
            12 -> AppIcons2.`arrowDownCircle$lambda$59$lambda$58`()
            13 -> AppIcons2.`arrowLeft$lambda$63$lambda$62`()
            14 -> AppIcons2.`arrowLeftBoldCircle$lambda$68$lambda$67`()
            15 -> AppIcons2.`arrowLeftBoldOutline$lambda$72$lambda$71`()
            16 -> AppIcons2.`arrowRight$lambda$77$lambda$76`()
            17 -> AppIcons2.`arrowRightBoldCircle$lambda$82$lambda$81`()
            18 -> AppIcons2.`arrowRightBoldCircleOutline$lambda$86$lambda$85`()
            19 -> AppIcons2.`arrowRightThin$lambda$90$lambda$89`()
            20 -> AppIcons2.`arrowTopLeft$lambda$94$lambda$93`()
            21 -> AppIcons2.`arrowTopLeftBottomRight$lambda$97$lambda$96`()
            22 -> AppIcons2.`arrowTopRight$lambda$100$lambda$99`()
            23 -> AppIcons2.`arrowTopRightBottomLeft$lambda$103$lambda$102`()
            24 -> AppIcons2.`arrowUp$lambda$106$lambda$105`()
            25 -> AppIcons2.`arrowUpBold$lambda$112$lambda$111`()
            26 -> AppIcons2.`arrowUpBoldCircle$lambda$117$lambda$116`()
            27 -> AppIcons2.`arrowUpBoldOutline$lambda$122$lambda$121`()
            28 -> AppIcons2.`arrowUpCircle$lambda$128$lambda$127`()
            else -> AppIcons2.`arrowUpThick$lambda$132$lambda$131`()
        }
    }
}
