/*
 * Clears the requested calendar bill id when the effect leaves composition.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult

class CalendarBillIdDisposer() : DisposableEffectResult {
  override fun dispose() {
    TabRequests.calendarBillId.value = null
  }
}
