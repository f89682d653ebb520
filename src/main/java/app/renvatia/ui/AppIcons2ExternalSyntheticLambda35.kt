/*
 * Binds a classId given at construction to one AppIcons2 member; invoke switches on it, calls that
 * member and returns its value as Any?. Ids 0 to 28 are listed one by one, and the else branch
 * covers every remaining Int.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda35(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Ids 0 and 1 reach two distinct baby members whose suffixes differ, 26/25 versus
            // 27/26, so the name alone does not identify the target.
            0 -> AppIcons2.`baby$lambda$26$lambda$25`()
            1 -> AppIcons2.`baby$lambda$27$lambda$26`()
            2 -> AppIcons2.`backburger$lambda$31$lambda$30`()
            3 -> AppIcons2.`backupRestore$lambda$33$lambda$32`()
            4 -> AppIcons2.`bash$lambda$37$lambda$36`()
            5 -> AppIcons2.`bashful$lambda$42$lambda$41`()
            // Slot 6 is fileSign amid the b entries and 16 is a deeper backupRestore member, so
            // the order is positional and inserting a branch shifts what later ids reach.
            6 -> AppIcons2.`fileSign$lambda$30$lambda$29`()
            7 -> AppIcons2.`basket$lambda$47$lambda$46`()
            8 -> AppIcons2.`basketFill$lambda$49$lambda$48`()
            9 -> AppIcons2.`basketOutline$lambda$51$lambda$50`()
            10 -> AppIcons2.`basketPlus$lambda$53$lambda$52`()
            11 -> AppIcons2.`basketPlusOutline$lambda$55$lambda$54`()
            12 -> AppIcons2.`basketRemove$lambda$57$lambda$56`()
            13 -> AppIcons2.`basketRemoveOutline$lambda$59$lambda$58`()
            14 -> AppIcons2.`basketUnfill$lambda$61$lambda$60`()
            15 -> AppIcons2.`baseball$lambda$66$lambda$65`()
            16 -> AppIcons2.`backupRestore$lambda$33$lambda$32$lambda$31`()
            17 -> AppIcons2.`basketCheck$lambda$64$lambda$63`()
            18 -> AppIcons2.`basketCheckOutline$lambda$71$lambda$70`()
            19 -> AppIcons2.`basketMinus$lambda$76$lambda$75`()
            20 -> AppIcons2.`basketMinusOutline$lambda$81$lambda$80`()
            21 -> AppIcons2.`basketOff$lambda$86$lambda$85`()
            22 -> AppIcons2.`baseballBat$lambda$70$lambda$69`()
            23 -> AppIcons2.`bat$lambda$74$lambda$73`()
            24 -> AppIcons2.`battery$lambda$79$lambda$78`()
            25 -> AppIcons2.`beach$lambda$82$lambda$81`()
            26 -> AppIcons2.`battery10$lambda$87$lambda$86`()
            27 -> AppIcons2.`battery20$lambda$93$lambda$92`()
            // For instance classId 28 calls battery30, while 29 or a negative id lands on
            // battery40.
            28 -> AppIcons2.`battery30$lambda$99$lambda$98`()
            else -> AppIcons2.`battery40$lambda$105$lambda$104`()
        }
    }
}
