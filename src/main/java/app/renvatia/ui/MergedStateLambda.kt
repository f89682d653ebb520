/*
 * Routes one no-argument callback to one of many show, hide, toggle, read or reset helpers, each
 * applied to a single captured MutableState. An instance fixes its code and state at construction,
 * and every call to invoke sends that same state down the same branch. Whatever the chosen helper
 * returns is passed back unchanged as Any?.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// One callback class shared by many state lambdas; classId picks which lambda body runs on the captured state.
class MergedStateLambda(@JvmField val classId: Int, @JvmField val state: MutableState<*>) : () -> Any? {
    /**
     * The when runs on every call and has no cached result, so repeated calls repeat the helper's
     * effect. For example, classId 6 toggles the FolderSheet1_1_1 state each time.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> GymSheetsKt.GymHome3.show(state)
        1 -> FilesScreenKt.FilesScreen7.show(state)
        2 -> FilesScreenKt.FilesScreen7_1_2.hide(state)
        3 -> FilesScreenKt.FilesScreenPickTree1_1_1.reset(state)
        4 -> FilesScreenKt.FolderSheet1_1_1.show(state)
        5 -> FilesScreenKt.FolderSheet1_1_1.hide(state)
        6 -> FilesScreenKt.FolderSheet1_1_1.toggle(state)
        7 -> FilesScreenKt.FolderSheet1_1_1.read(state)
        8 -> FilesScreenKt.FolderSheet1_1_1.reset(state)
        9 -> FootagePaneKt.FootagePane3_3.toggle(state)
        10 -> FootagePaneKt.FootagePane4_3.toggle(state)
        11 -> FriendsScreenKt.FriendsScreen5.show(state)
        12 -> FriendsScreenKt.FriendsScreen6_map1.read(state)
        13 -> GpsSheetsKt.LiveShareSheet4_1_7.hide(state)
        14 -> GpsSheetsKt.LiveShareSheet7.show(state)
        15 -> GymSheetsKt.GymHome5_1.hide(state)
        16 -> GymSheetsKt.GymPlan2.show(state)
        17 -> GymSheetsKt.GymSheet1.show(state)
        18 -> GymSheetsKt.GymSheet1.hide(state)
        19 -> GymSheetsKt.GymSheet1.toggle(state)
        20 -> GymSheetsKt.RoutineEditor1.show(state)
        21 -> GymSheetsKt.RoutineEditor1.hide(state)
        22 -> GymSheetsKt.WorkoutRow5.toggle(state)
        23 -> GymSheetsKt.WorkoutScreen7.show(state)
        24 -> GymSheetsKt.WorkoutScreen7.hide(state)
        25 -> HomeScreenKt.HomeScreen20_5_2_5_receivedBlock1.toggle(state)
        26 -> HomeScreenKt.HomeScreen20_5_2_5_sentBlock1.toggle(state)
        27 -> HomeScreenKt.WhereBand_body1.toggle(state)
        // Only 28 reaches this show branch; 29 and any other unmatched code, negative or larger,
        // falls to the else branch and hides it instead.
        28 -> LifeEditorKt.EditorScreen3_editorContent1.show(state)
        else -> LifeEditorKt.EditorScreen3_editorContent1.hide(state)
    }
}
