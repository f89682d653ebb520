/*
 * Suspends until the removal signal completes, or rethrows its failure.
 */
package app.renvatia.torrent

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitRemoved(removed: CompletableDeferred<Unit>) {
    removed.await()
}
