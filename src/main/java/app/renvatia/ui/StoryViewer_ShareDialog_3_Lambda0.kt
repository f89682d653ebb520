/*
 * Text-change callback that passes each new input string, together with promptText, to
 * StoryViewer_ShareDialog_3.updateText.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class StoryViewer_ShareDialog_3_Lambda0(
    private val promptText: MutableState<String>,
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        StoryViewer_ShareDialog_3.updateText(promptText, text)
    }
}
