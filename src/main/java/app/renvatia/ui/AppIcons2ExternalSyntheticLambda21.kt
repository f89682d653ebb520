/*
 * Wraps a fixed integer choice as a no-argument function. The constructor stores classId, and each
 * invoke call reads it, forwards to one AppIcons2 member and returns that member's result as Any?.
 * Ids 0 through 28 each name one target, and every other Int goes to the final branch.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda21(@JvmField val classId: Int) : Function0<Any?> {

    /**
     * Nothing is cached here, so each call runs the chosen AppIcons2 member again and passes its
     * value back unchanged.
     */
    override fun invoke(): Any? {
        // The mapping is positional: for example classId 7 reaches bankPlus, while 29, 100 or -1
        // all reach beerOutline, so renumbering or reordering branches changes what existing ids
        // produce.
        return when (classId) {
            0 -> AppIcons2.`atTwo$lambda$26$lambda$25`()
            1 -> AppIcons2.`atsign$lambda$32$lambda$31`()
            2 -> AppIcons2.`babyFormula$lambda$41$lambda$40`()
            3 -> AppIcons2.`ballot$lambda$47$lambda$46`()
            4 -> AppIcons2.`ballotOutline$lambda$53$lambda$52`()
            5 -> AppIcons2.`bandage$lambda$59$lambda$58`()
            6 -> AppIcons2.`bandageOutline$lambda$65$lambda$64`()
            7 -> AppIcons2.`bankPlus$lambda$71$lambda$70`()
            8 -> AppIcons2.`bankRemove$lambda$76$lambda$75`()
            9 -> AppIcons2.`bankTransfer$lambda$81$lambda$80`()
            10 -> AppIcons2.`barrelOutline$lambda$87$lambda$86`()
            11 -> AppIcons2.`bathtubOutline$lambda$93$lambda$92`()
            12 -> AppIcons2.`battery$lambda$99$lambda$98`()
            13 -> AppIcons2.`batteryEight$lambda$104$lambda$103`()
            14 -> AppIcons2.`batteryFive$lambda$110$lambda$109`()
            15 -> AppIcons2.`batteryFour$lambda$116$lambda$115`()
            16 -> AppIcons2.`batteryNine$lambda$122$lambda$121`()
            17 -> AppIcons2.`batteryOutline$lambda$128$lambda$127`()
            18 -> AppIcons2.`batterySeven$lambda$133$lambda$132`()
            19 -> AppIcons2.`batterySix$lambda$139$lambda$138`()
            20 -> AppIcons2.`batteryThree$lambda$145$lambda$144`()
            21 -> AppIcons2.`batteryTwo$lambda$151$lambda$150`()
            22 -> AppIcons2.`beachOutline$lambda$155$lambda$154`()
            23 -> AppIcons2.`beaker$lambda$160$lambda$159`()
            24 -> AppIcons2.`beaker500Outline$lambda$165$lambda$164`()
            25 -> AppIcons2.`beakerOutline$lambda$171$lambda$170`()
            26 -> AppIcons2.`bed$lambda$177$lambda$176`()
            27 -> AppIcons2.`bedOutline$lambda$182$lambda$181`()
            28 -> AppIcons2.`beer$lambda$188$lambda$187`()
            else -> AppIcons2.`beerOutline$lambda$194$lambda$193`()
        }
    }
}
