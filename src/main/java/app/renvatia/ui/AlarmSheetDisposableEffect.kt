/*
 * Removes a lifecycle observer from its owner when a Compose disposable effect leaves the
 * composition, so the observer stops receiving events.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AlarmSheetDisposableEffect(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
