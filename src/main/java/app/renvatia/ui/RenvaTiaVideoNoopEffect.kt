/*
 * Provides a dispose that does nothing, for effects needing no cleanup.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

private class RenvaTiaVideoNoopEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
