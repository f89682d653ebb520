/*
 * A no-argument callback that hands context and the message of the Row_.Msg row to discardPending.
 */
package app.renvatia.ui

import android.content.Context

private class DiscardPendingAction(
    private val row: Row_,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        discardPending(context, (row as Row_.Msg).m)
    }
}
