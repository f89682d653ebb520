/*
 * Returned from a Compose DisposableEffect: when the effect leaves composition, dispose clears the
 * view's keep-screen-on flag and calls RestNotice.cancel with the stored context.
 */
package app.renvatia.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class ScreenOnDisposable(private val view: View, private val ctx: Context) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
        RestNotice.cancel(ctx)
    }
}
