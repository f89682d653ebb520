/*
 * Gives a dispose result that does nothing, for effects that need no cleanup.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposableEffectResult : DisposableEffectResult {
    override fun dispose() = Unit
}
