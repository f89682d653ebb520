/*
 * Disposable result whose dispose does nothing, for effects with nothing to release.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
