/*
 * Wraps a lifecycle and its observer so that a DisposableEffect can return this object and detach
 * the observer when it is disposed.
 */
package app.renvatia

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Removes the update bar's lifecycle observer when the effect leaves composition. */
internal class UpdateBarLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() { lifecycle.removeObserver(observer) }
}
