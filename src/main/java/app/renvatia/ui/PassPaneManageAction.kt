/*
 * Click callback that marks pass p as being managed by storing only its id.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi

class PassPaneManageAction(
    private val p: PassApi.Pass,
    private val managing: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        setPassPaneManaging(managing, p.id)
    }
}
