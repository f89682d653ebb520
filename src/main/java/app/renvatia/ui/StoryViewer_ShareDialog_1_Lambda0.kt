/*
 * Click handler for the send button that calls sendShare with the states it captured when it was
 * created.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class StoryViewer_ShareDialog_1_Lambda0(
    private val onSend: (handle: String, message: String?) -> Unit,
    private val handle: MutableState<String>,
    private val message: MutableState<String>,
) :
    () -> Unit {
    override fun invoke() = StoryViewer_ShareDialog_1.sendShare(onSend, handle, message)
}
