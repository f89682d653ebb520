/*
 * Adapts a Flow<Int> collector to a plain callback and ignores each emitted number itself.
 */
package app.renvatia.ui

import kotlinx.coroutines.flow.FlowCollector

/** Calls [onChanged] for every value of the asset change signal. */
internal class AssetChangeCollector(
    private val onChanged: () -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onChanged()
    }
}
