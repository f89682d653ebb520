/*
 * Routes a Composer call carrying one captured Int to one of five section renderers, chosen by
 * classId when the object is constructed.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class SettingsScreenLambda21(private val value: kotlin.Int, private val classId: Int): Function2<Composer, Int, kotlin.Unit> {
    /**
     * Any classId outside 0 to 3, such as 7 or -1, falls through to eventFormFieldRestart.
     */
    override fun invoke(p1: Composer, p2: Int) = when (classId) {
        0 -> sectionHeaderRestart(value = value, p1 = p1, p2 = p2)
        1 -> sectionFooterRestart(value = value, p1 = p1, p2 = p2)
        2 -> sectionDividerRestart(value = value, p1 = p1, p2 = p2)
        3 -> sectionNoteRestart(value = value, p1 = p1, p2 = p2)
        else -> eventFormFieldRestart(value = value, p1 = p1, p2 = p2)
    }
}
