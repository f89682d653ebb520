/*
 * Restores the activity's requested orientation and window brightness on dispose; a null value
 * leaves that setting untouched.
 */
package app.renvatia.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

private class RenvaTiaVideoRestoreEffect(
    private val orientation: Int?,
    private val activity: Activity,
    private val brightness: Float?,
) : DisposableEffectResult {
    override fun dispose() {
        orientation?.let(activity::setRequestedOrientation)
        brightness?.let { original ->
            activity.window.attributes = activity.window.attributes.apply { screenBrightness = original }
        }
    }
}
