/*
 * Runs work items from a queue with a cap on how many run at once, inside structured coroutines,
 * and reports whether anything must run again later. drain pulls items through next, reserves each
 * with claim and runs process in a child job; each job reports its outcome on an unlimited
 * channel, which is polled every 250 ms so ownerActive is checked again while work runs.
 * drainLanes runs one drain per distinct lane and puts lanes that answered Retry on a doubling
 * backoff.
 */
package app.renvatia.work

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

object UploadQueueRunner {
    enum class Result { Continue, Retry }

    /**
     * Returns Continue if the owner went inactive or every item finished without a Retry, and
     * Retry once any item returned Retry or hit a CancellationException that did not come from its
     * own job being cancelled.
     */
    suspend fun <T : Any> drain(
        parallelism: Int,
        ownerActive: () -> Boolean,
        next: suspend () -> T?,
        exclusive: (T) -> Boolean,
        claim: suspend (T) -> T?,
        same: (T, T) -> Boolean = { first, second -> first == second },
        process: suspend (T) -> Result
    ): Result = coroutineScope {
        require(parallelism > 0)
        val completed = Channel<Pair<Int, Result>>(Channel.UNLIMITED)
        val running = mutableMapOf<Int, Job>()
        val claimed = mutableMapOf<Int, T>()
        var nextId = 0
        // Once set, retrying stays set: no new items are claimed, and the loop only waits for
        // running jobs before returning Retry.
        var retrying = false
        var exclusiveRunning = false
        var result = Result.Continue
        try {
            while (true) {
                if (!ownerActive()) {
                    running.values.forEach { job -> job.cancel() }
                    running.values.forEach { job -> job.join() }
                    break
                }
                // Keep claiming until the limit is hit, an exclusive item runs, or the queue yields nothing usable.
                while (!retrying && !exclusiveRunning && running.size < parallelism && ownerActive()) {
                    val item = next() ?: break
                    // An item equal under same to one still claimed ends this round of claiming
                    // instead of being skipped.
                    if (claimed.values.any { active -> same(active, item) }) break
                    val isExclusive = exclusive(item)
                    // An exclusive item starts only when nothing is running; after it starts,
                    // exclusiveRunning blocks further claims until a completion arrives.
                    if (isExclusive && running.isNotEmpty()) break
                    // A null claim skips the item and asks next for another without using a slot.
                    val value = claim(item) ?: continue
                    val id = nextId++
                    claimed[id] = value
                    running[id] = launch {
                        val status = try {
                            process(value)
                        } catch (failure: CancellationException) {
                            // Rethrows if this child job itself was cancelled; any other
                            // CancellationException thrown by process counts as Retry.
                            coroutineContext.ensureActive()
                            Result.Retry
                        }
                        completed.send(id to status)
                    }
                    exclusiveRunning = isExclusive
                }
                if (running.isEmpty()) {
                    result = if (retrying) Result.Retry else Result.Continue
                    break
                }
                // The timeout makes the loop check ownerActive and the claiming loop again every
                // 250 ms even when no job finishes.
                val completion = withTimeoutOrNull(250) { completed.receive() } ?: continue
                // Joining the job lets it finish completely before its slot is freed.
                running.remove(completion.first)?.join()
                claimed.remove(completion.first)
                retrying = retrying || completion.second == Result.Retry
                exclusiveRunning = false
            }
        } finally {
            running.values.forEach { job -> job.cancel() }
            running.values.forEach { job -> job.cancelAndJoin() }
            completed.close()
        }
        result
    }

    suspend fun <L, T : Any> drainLanes(
        lanes: List<L>,
        parallelism: (L) -> Int,
        ownerActive: () -> Boolean,
        next: suspend (L) -> T?,
        exclusive: (T) -> Boolean,
        claim: suspend (T) -> T?,
        same: (T, T) -> Boolean,
        process: suspend (T) -> Result,
        retryDelayMs: Long = 15_000L,
        wake: () -> Long = { System.nanoTime() }
    ): Result = coroutineScope {
        // Lanes are map keys, so duplicates would share one job and one backoff entry.
        require(retryDelayMs > 0 && lanes.distinct().size == lanes.size)
        val active = mutableMapOf<L, Job>()
        // Retry deadlines in System.nanoTime() units.
        val retryAt = mutableMapOf<L, Long>()
        val backoffMs = mutableMapOf<L, Long>()
        val completions = Channel<Pair<L, Result>>(Channel.UNLIMITED)
        var wakeCount: Long? = null
        var dirty = true
        var result = Result.Continue
        try {
            while (ownerActive()) {
                val count = wake()
                // Deadlines are compared by subtraction, which stays correct when
                // System.nanoTime() wraps around.
                val hasDueRetry = retryAt.values.any { System.nanoTime() - it >= 0L }
                // Lanes are rescanned only after a completion, a new wake value or a due retry deadline.
                val scan = dirty || wakeCount != count || hasDueRetry
                wakeCount = count
                if (scan) {
                    for (lane in lanes) {
                        val due = retryAt[lane]
                        if (active.containsKey(lane)) continue
                        // A lane that is still running or still in backoff is skipped until the
                        // next scan.
                        if (due != null && System.nanoTime() - due < 0L) continue
                        // The first item is fetched here so an empty lane never gets a child job.
                        val first = next(lane)
                        if (first == null) {
                            // An empty lane drops its backoff, so its next Retry starts again from
                            // retryDelayMs.
                            retryAt.remove(lane)
                            backoffMs.remove(lane)
                        } else {
                            active[lane] = launch {
                                var head: T? = first
                                // The item already fetched is handed out by the first next call,
                                // and later calls go to the lane's queue.
                                val status = drain(parallelism(lane), ownerActive, {
                                    val pending = head
                                    if (pending != null) {
                                        head = null
                                        pending
                                    } else {
                                        next(lane)
                                    }
                                }, exclusive, claim, same, process)
                                completions.send(lane to status)
                            }
                        }
                    }
                }
                dirty = false
                if (active.isEmpty()) {
                    // drainLanes does not wait for backoff deadlines: when no lane is running but
                    // some are still in backoff, it returns Retry.
                    result = if (retryAt.isEmpty()) Result.Continue else Result.Retry
                    break
                }
                val completion = withTimeoutOrNull(250) { completions.receive() } ?: continue
                val lane = completion.first
                active.remove(lane)?.join()
                if (completion.second == Result.Retry) {
                    val delay = backoffMs[lane] ?: retryDelayMs
                    // With the default delay, the first Retry waits 15 s and stores 30 s for the
                    // next one. Later retries wait 30, 60, 120 and 240 s, and after that 300 s
                    // each time.
                    retryAt[lane] = 1_000_000 * delay + System.nanoTime()
                    backoffMs[lane] = (delay * 2).coerceAtMost(300_000L)
                } else {
                    retryAt.remove(lane)
                    backoffMs.remove(lane)
                }
                dirty = true
            }
        } finally {
            // NonCancellable lets the joins finish even when this coroutine is being cancelled.
            withContext(NonCancellable) {
                active.values.forEach { job -> job.cancel() }
                active.values.forEach { job -> job.join() }
            }
            completions.close()
        }
        result
    }

    /**
     * A plain mapping that reads no runner state: 2 when detectorOnly is set, otherwise 4.
     */
    fun smallFiles(detectorOnly: Boolean): Int = if (detectorOnly) 2 else 4
}
