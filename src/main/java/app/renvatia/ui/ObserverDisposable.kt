/*
 * Removes a lifecycle observer from its owner when a disposable effect is disposed, so it stops
 * receiving lifecycle events.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class ObserverDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
