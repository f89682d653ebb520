/*
 * Effect cleanup result whose dispose step does nothing at all.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

class AppPasskeyGateOnDispose : DisposableEffectResult {
    override fun dispose() {
        // Nothing to release.
    }
}
