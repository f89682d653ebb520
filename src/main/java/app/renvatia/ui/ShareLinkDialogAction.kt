/*
 * Wraps one ShareLinkDialog action as a no-argument callable: invoking it forwards the scope,
 * context, four dialog states, link and label to shareLinkDialogStep.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** An action of [ShareLinkDialog]. */
private class ShareLinkDialogAction(
    private val scope: CoroutineScope,
    private val linkState: MutableState<String?>,
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val doneState: MutableState<Boolean>,
    private val context: Context,
    private val link: String,
    private val label: String
) {
    /**
     * The arguments are passed in shareLinkDialogStep's order, which differs from the
     * constructor's.
     */
    operator fun invoke() { shareLinkDialogStep(scope, context, linkState, link, label, errorState, loadingState, doneState) }
}
