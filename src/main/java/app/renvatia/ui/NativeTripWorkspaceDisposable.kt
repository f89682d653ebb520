/*
 * Disposable effect result whose dispose call closes the given trip state.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

private class Disposable(
    private val state: NativeTripState,
) : DisposableEffectResult {
    override fun dispose() = state.close()
}
