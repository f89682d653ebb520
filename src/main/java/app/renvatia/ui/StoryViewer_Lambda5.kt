/*
 * Binds the scope, context, item and both dialog states once, so the share dialog's send callback
 * only has to supply the handle and an optional message when it forwards to shareStory.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shares the viewed story item with the given handle and optional message.
class StoryViewer_Lambda5(
    private val scope: CoroutineScope,
    private val context: Context,
    private val item: ViewerItem,
    private val sendingState: MutableState<*>,
    private val shareDialogState: MutableState<*>,
) :
    (String, String?) -> Unit {
    override fun invoke(handle: String, message: String?) {
        shareStory(scope, context, item, sendingState, shareDialogState, handle, message)
    }
}
