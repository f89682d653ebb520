/*
 * Holds two MutableState values and passes both, in capture order, to one of thirty functions
 * chosen by classId, returning that function's result. The constructor takes classId before the
 * states; since both states share a type, swapping them at construction compiles and passes them
 * swapped to every target.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared holder for two-state lambdas; classId picks the body to run.
class BillCardLambda17(
    val classId: Int,
    val arg0: MutableState<*>,
    val arg1: MutableState<*>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 28 are matched exactly; 29 and any other value, negatives included, go to the
        // last SharedListsKt branch rather than failing.
        return when (classId) {
            // Example: BillCardLambda17(2, a, b).invoke() runs the BillsSheetsKt branch with a
            // then b and returns its result.
            0 -> BillCardKt.`$r8$lambda$3qqybK7eIMuCTuBV_vHdn6fgtIs`(arg0, arg1)
            1 -> BillCardKt.`$r8$lambda$je2eFr907FpOYxYg_ryu4iy8G2A`(arg0, arg1)
            2 -> BillsSheetsKt.`$r8$lambda$gBdyUriQ31ROFX5lWs1mT_Btc4U`(arg0, arg1)
            // Ids are grouped by target file: 0 and 1 BillCardKt, 2 BillsSheetsKt, 3 and 4
            // CalendarScreenKt, 5 to 8 CalendarSheetsKt, 9 ChatScreensKt, 10 CycleSheetsKt, 11 and
            // 12 FilesScreenKt, 13 and 14 GymSheetsKt, 15 to 21 PlayScreenKt, 22 to 24
            // SharedCalendarSheetKt, 25 to 27 SharedFinancePanelKt, 28 upward SharedListsKt.
            3 -> CalendarScreenKt.`$r8$lambda$dtZ6M0gpbJ_YPevrxOivIg9zEEs`(arg0, arg1)
            4 -> CalendarScreenKt.`$r8$lambda$4SCIsahdpvBxR8xMhSNKDtFafok`(arg0, arg1)
            5 -> CalendarSheetsKt.`$r8$lambda$8cGt3n_9R0X6ZIaFME_H6bkv1mo`(arg0, arg1)
            6 -> CalendarSheetsKt.`$r8$lambda$l4_7DzZQ_ed6nFJ_WQWiislA6N0`(arg0, arg1)
            7 -> CalendarSheetsKt.`$r8$lambda$767hYq5drjgJEPCEC4HaJJPGcKU`(arg0, arg1)
            8 -> CalendarSheetsKt.`$r8$lambda$M8YYfGFtE10oCitchtWSAY2HfnY`(arg0, arg1)
            9 -> ChatScreensKt.`$r8$lambda$oOjA4jmtukWVA5On8_7kkXVtyUQ`(arg0, arg1)
            10 -> CycleSheetsKt.`$r8$lambda$G3kN0yOlg42DUFqq8WrzkZ_o6HY`(arg0, arg1)
            11 -> FilesScreenKt.`$r8$lambda$5zmmrwk17rZf_8CvPGhE8gQYszY`(arg0, arg1)
            12 -> FilesScreenKt.`$r8$lambda$6pv5HBd8HE0c61SInwQ2VvgRlME`(arg0, arg1)
            13 -> GymSheetsKt.`$r8$lambda$9j1pEdWW7lwqGySDRXuMvs2vHZ8`(arg0, arg1)
            14 -> GymSheetsKt.`$r8$lambda$_u9WF5T_ObpksgJ9niHU_Y0Pj5w`(arg0, arg1)
            15 -> PlayScreenKt.`$r8$lambda$1NLEgE_VNrRBpod9vESCiahUNlE`(arg0, arg1)
            16 -> PlayScreenKt.`$r8$lambda$W8JQM3B57j1DuGiAM_z7oMpPPo4`(arg0, arg1)
            17 -> PlayScreenKt.`$r8$lambda$a6cYLkzIK_4VrirGE9nTeSwN0Wo`(arg0, arg1)
            18 -> PlayScreenKt.`$r8$lambda$qjZggGY6J6YKNSsJMf3mRBjnDWY`(arg0, arg1)
            19 -> PlayScreenKt.`$r8$lambda$auITFELanK20s2JbvK0XMavdd4M`(arg0, arg1)
            20 -> PlayScreenKt.`$r8$lambda$03UH5EE9QKbJKbKlPMqBePauPAg`(arg0, arg1)
            21 -> PlayScreenKt.`$r8$lambda$zfgPM6gNkFBimgGPn1nzPoh6q14`(arg0, arg1)
            22 -> SharedCalendarSheetKt.`$r8$lambda$mnqHxszCJdjwrexwMye3U_Cpq6c`(arg0, arg1)
            23 -> SharedCalendarSheetKt.`$r8$lambda$1Ecmo5d8aUIniZjHuMyrkvKPUCY`(arg0, arg1)
            24 -> SharedCalendarSheetKt.`$r8$lambda$zESy0GxvgOYSMe0ZKSA0Hquvbn8`(arg0, arg1)
            25 -> SharedFinancePanelKt.`$r8$lambda$Z11OzL1DU55aJXPjyh1rqMy23Lo`(arg0, arg1)
            26 -> SharedFinancePanelKt.`$r8$lambda$srbVqSLQPRWX4V_7vvmStTXqfVE`(arg0, arg1)
            27 -> SharedFinancePanelKt.`$r8$lambda$aXQ5tvN_uuY1rNd3HHIcfV01P44`(arg0, arg1)
            28 -> SharedListsKt.`$r8$lambda$BF9SuJSByIzI4wx5kuMcjNYEKyo`(arg0, arg1)
            else -> SharedListsKt.`$r8$lambda$lXy2TPzGcct7O3Egtfb6zK3tT68`(arg0, arg1)
        }
    }
}
