/*
 * Composable lambda without a receiver that renders the localized mobile_setEmail string as one
 * Text styled with Txt.sm.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.runtime.Composer

private val SettingsScreenLambda21: @Composable (() -> Unit) = {
                Text(stringResource(R.string.mobile_setEmail), style = Txt.sm)
            }

/*
 * Routes a Composer call carrying one captured Int to one of five section renderers, chosen by
 * classId when the object is constructed.
 */
class SettingsScreenLambda21Dispatch(private val value: kotlin.Int, private val classId: Int): Function2<Composer, Int, kotlin.Unit> {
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
