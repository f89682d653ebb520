/*
 * Undoes the secure-window setup when its effect is disposed, keeping FLAG_SECURE while the
 * app-lock session is enabled and always turning off obscured-touch filtering.
 */
package app.renvatia

import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

import app.renvatia.ui.AppLock

class SecureWindowDisposable(private val activity: RenvaTiaActivity) : DisposableEffectResult {
    override fun dispose() {
        if (!AppLock.session.enabled) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        activity.window.decorView.filterTouchesWhenObscured = false
    }
}
