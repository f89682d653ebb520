/*
 * Forwards accepted to whatever callback callBack holds at call time, and does nothing while it is
 * null.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

private class CallbackForwarder(
    private val callBack: MutableState<((Boolean) -> Unit)?>,
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        callBack.value?.invoke(accepted)
    }

}
