/*
 * Restores system bars on dispose. It reapplies the saved bar behavior and shows the status and
 * navigation bars that were visible; bars that were hidden are not re-hidden.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

private class RenvaTiaVideoRestoreBarsEffect(
    private val controller: WindowInsetsControllerCompat,
    private val behavior: Int,
    private val statusVisible: Boolean,
    private val navVisible: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        controller.systemBarsBehavior = behavior
        if (statusVisible) controller.show(WindowInsetsCompat.Type.statusBars())
        if (navVisible) controller.show(WindowInsetsCompat.Type.navigationBars())
    }
}
