/*
 * Turns a Flow<Int> into a change signal for a plain callback.
 */
package app.renvatia.ui

import kotlinx.coroutines.flow.FlowCollector

/** Calls [onChanged] for every value the flow emits. */
private class ThingsSheetsAssetDetailCollector(
  private val onChanged: kotlin.jvm.functions.Function0<kotlin.Unit>,
) : FlowCollector<Int> {
  /**
   * The emitted number is discarded.
   */
  override suspend fun emit(value: Int): Unit =
      onChanged()
}
