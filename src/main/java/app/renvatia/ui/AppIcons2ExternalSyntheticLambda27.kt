/*
 * Maps a classId fixed at construction to one AppIcons2 member and runs it each time invoke is
 * called, returning whatever that member yields as Any?. The table mixes icon-specific members
 * with buildVector, buildIcon and buildPath members, and the branch order is not alphabetical, so
 * an id's meaning comes only from its position here.
 */
package app.renvatia.ui

// Dispatches to the AppIcons2 lambda selected by classId.
class AppIcons2ExternalSyntheticLambda27(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Worked trace: classId 18 selects snow even though the surrounding ids are weather
        // members, and 29, 1000 or any negative id fall through to wifi.
        return when (classId) {
            0 -> AppIcons2.`waterPump$lambda$42$lambda$41`()
            1 -> AppIcons2.`waterPlus$lambda$18$lambda$17`()
            // Ids 2 and 26 both go to buildVector members, which differ only in suffix, 9 versus
            // 8.
            2 -> AppIcons2.`buildVector$lambda$9`()
            3 -> AppIcons2.`buildIcon$lambda$67`()
            4 -> AppIcons2.`buildPath$lambda$17`()
            5 -> AppIcons2.`wallpaper$lambda$14$lambda$13`()
            6 -> AppIcons2.`watch$lambda$11$lambda$10`()
            7 -> AppIcons2.`watchVariant$lambda$7$lambda$6`()
            8 -> AppIcons2.`waterBoiler$lambda$8$lambda$7`()
            9 -> AppIcons2.`waterOutline$lambda$45$lambda$44`()
            10 -> AppIcons2.`wavyPath$lambda$36$lambda$35`()
            11 -> AppIcons2.`weatherCloudy$lambda$38$lambda$37`()
            12 -> AppIcons2.`weatherFog$lambda$40$lambda$39`()
            13 -> AppIcons2.`weatherLightning$lambda$42$lambda$41`()
            14 -> AppIcons2.`weatherMonsoon$lambda$44$lambda$43`()
            15 -> AppIcons2.`weatherNight$lambda$46$lambda$45`()
            16 -> AppIcons2.`weatherPartlyCloudy$lambda$48$lambda$47`()
            17 -> AppIcons2.`weatherPartlyLightning$lambda$50$lambda$49`()
            18 -> AppIcons2.`snow$lambda$185$lambda$184`()
            19 -> AppIcons2.`weatherPartlySnowyRainy$lambda$52$lambda$51`()
            20 -> AppIcons2.`weatherPartlySnowy$lambda$54$lambda$53`()
            21 -> AppIcons2.`weatherPouring$lambda$56$lambda$55`()
            22 -> AppIcons2.`weatherRain$lambda$58$lambda$57`()
            23 -> AppIcons2.`weatherRainy$lambda$60$lambda$59`()
            24 -> AppIcons2.`weatherSnowy$lambda$62$lambda$61`()
            25 -> AppIcons2.`weatherSunny$lambda$64$lambda$63`()
            26 -> AppIcons2.`buildVector$lambda$8`()
            27 -> AppIcons2.`weatherTornado$lambda$67$lambda$66`()
            28 -> AppIcons2.`weatherWindy$lambda$69$lambda$68`()
            else -> AppIcons2.`wifi$lambda$5$lambda$4`()
        }
    }
}
