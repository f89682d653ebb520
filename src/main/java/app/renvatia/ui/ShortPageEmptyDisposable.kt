/*
 * A dispose result whose cleanup does nothing, for effects needing none.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

private class ShortPageEmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
