/*
 * Click callback that stores the joined pass p as the opened one in shared state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi

class PassPaneOpenAction(
    private val p: PassApi.Joined,
    private val opened: MutableState<PassApi.Joined?>,
) : () -> Unit {
    override fun invoke() {
        setPassPaneOpened(opened, p)
    }
}
