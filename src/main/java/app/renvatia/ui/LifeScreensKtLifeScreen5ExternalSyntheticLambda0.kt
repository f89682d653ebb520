/*
 * Turns one MutableState into a single-argument callback for text fields, toggles, pickers and the
 * years list. invoke casts its argument to the type that the chosen handler expects and passes it
 * on together with the state. classId chooses the handler: values 0 to 28 each have their own
 * case, and any other value goes to billAmountTextChanged. The element type of the state is not
 * checked here, so each instance must be built with the kind of state its handler uses.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.renvatia.net.GpsApi
import app.renvatia.net.LifeApi

class LifeScreensKtLifeScreen5ExternalSyntheticLambda0(
    private val classId: Int,
    private val state: MutableState<*>
) : (Any?) -> Any? {
    /**
     * The suppression covers the cast to MutableState<List<LifeRoute>> in case 0, which type
     * erasure leaves unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // Case 0 passes the Int before the state, unlike most cases. For example, p1 = 2 makes
            // showYear set the stack to [Years, Year(2)].
            0 -> LifeScreensKtLifeScreen5.showYear(p1 as Int, state as MutableState<List<LifeRoute>>)
            1 -> articleContentTextChanged(state, p1 as String)
            2 -> editorScreenToggled(state, p1 as Boolean)
            3 -> editorContentFirstTextChanged(state, p1 as String)
            4 -> editorContentSecondTextChanged(state, p1 as String)
            5 -> editorContentValueChanged(state, p1 as TextFieldValue)
            6 -> editorContentToggled(state, p1 as Boolean)
            7 -> editorContentThirdTextChanged(state, p1 as String)
            8 -> editorContentFourthTextChanged(state, p1 as String)
            9 -> editorContentFifthTextChanged(state, p1 as String)
            10 -> editorContentSixthTextChanged(state, p1 as String)
            11 -> editorContentSeventhTextChanged(state, p1 as String)
            12 -> nameDialogTextChanged(state, p1 as String)
            // Case 13 also takes the Int first. Case 14 uses a nullable cast, so a null post
            // passes through to detailsPostPicked.
            13 -> detailsIndexPicked(p1 as Int, state)
            14 -> detailsPostPicked(state, p1 as LifeApi.Post?)
            15 -> shareToDialogTextChanged(state, p1 as String)
            16 -> mapTabFirstToggled(state, p1 as Boolean)
            17 -> mapTabSecondToggled(state, p1 as Boolean)
            18 -> mapTabFilterChanged(state, p1 as GpsFilter)
            19 -> mapTabTextChanged(state, p1 as String)
            20 -> mapContentFirstTextChanged(state, p1 as String)
            21 -> mapContentPointPicked(state, p1 as GpsApi.Point)
            22 -> mapContentSecondTextChanged(state, p1 as String)
            23 -> mapContentToggled(state, p1 as Boolean)
            24 -> mapDetailsFirstIndexPicked(state, p1 as Int)
            25 -> mapDetailsSecondIndexPicked(state, p1 as Int)
            26 -> marketListingFirstTextChanged(state, p1 as String)
            27 -> marketListingSecondTextChanged(state, p1 as String)
            28 -> marketplacePaneTextChanged(state, p1 as String)
            else -> billAmountTextChanged(state, p1 as String)
        }
    }
}
