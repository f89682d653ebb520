/*
 * Collects a Long flow, ignores each value and calls the activity's data refresh once per
 * emission.
 */
package app.renvatia

import kotlinx.coroutines.flow.FlowCollector

/** Runs [RenvaTiaActivity.onAppDataChanged] for every emitted data change. */
internal class AppDataChangeCollector(private val activity: RenvaTiaActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        activity.onAppDataChanged()
    }
}
