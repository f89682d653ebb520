/*
 * Drives the poll loop, calling pollOnce through serialized every 1.5 seconds. The loop stops when
 * busy clears, the scope ends, a newer generation starts or the signed-in user changes.
 */
package app.renvatia.torrent

import app.renvatia.net.RenvaTiaAuth
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun TorrentEngine.runPoll(scope: CoroutineScope, epoch: Long) {
    try {
        while (_busy.value && scope.isActive && epoch == generation && owner == RenvaTiaAuth.userId(ctx)) {
            serialized { pollOnce() }
            delay(1_500L)
        }
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so it is never reported as an engine error.
        throw ex
    } catch (ex: Exception) {
        TorrentLog.problem("engine stopped: ${TorrentLog.failure(ex)}")
        errors.emit(ex.message ?: "torrent_error")
    } finally {
        pollExit(epoch)
    }
}
