/*
 * Adapts two static thread-creation functions to ThreadFactory so an executor can use them.
 */
package app.renvatia.torrent

import java.util.concurrent.ThreadFactory

// Picks the engine's or the tracker bridge's thread factory by classId.
class TorrentEngineThreadFactory constructor(
        val classId: Int
): ThreadFactory {
    override fun newThread(runner: Runnable): Thread {
        return when (classId) {
            // Only 0 selects the engine; every other classId goes to the tracker bridge.
            0 -> TorrentEngine.createThread(runner)
            else -> TrackerBridge.createThread(runner)
        }
    }
}
