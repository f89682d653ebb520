/*
 * Keeps log output in a process-wide object that holds a StateFlow of recent lines for display and
 * a separate queue for batched shipping. The @Synchronized methods keep log, take and unship from
 * interleaving.
 */
package app.renvatia

import java.util.ArrayDeque

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/// In-memory ring buffer of log lines. Each line is timestamped + tagged
/// (auth, health, log, …).
///
/// Alongside the visible buffer, every line is queued with its creation
/// time in `pending` so callers can `take` batches for shipping and
/// `unship` them back to the front of the queue if shipping fails.
object LogBus {
    private const val MAX_LINES = 300
    private const val MAX_PENDING = 600
    private val fmt = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.US)

    private val _lines = MutableStateFlow<List<LogLine>>(emptyList())
    val lines: StateFlow<List<LogLine>> = _lines

    private val pending = ArrayDeque<Pair<Long, LogLine>>()

    @Synchronized fun log(tag: String, msg: String) {
        val ts = synchronized(fmt) { fmt.format(java.util.Date()) }
        val line = LogLine(ts, tag, msg)
        val current = _lines.value
        // Appending and then keeping the last 300 means the 301st line drops the oldest. The list
        // is replaced rather than mutated, so collectors receive a new value.
        val next = (current + line).takeLast(MAX_LINES)
        _lines.value = next
        pending.addLast(Pair(System.currentTimeMillis(), line))
        // Drop the oldest queued entries once the queue is full.
        while (pending.size > MAX_PENDING) {
            pending.removeFirst()
        }
    }

    /// Removes and returns up to `max` of the oldest queued entries.
    @Synchronized fun take(max: Int): List<Pair<Long, LogLine>> {
        val batch = ArrayList<Pair<Long, LogLine>>()
        while (batch.size < max) {
            if (pending.isEmpty()) break
            batch.add(pending.removeFirst())
        }
        return batch
    }

    /// Puts entries returned by `take` back at the front of the queue,
    /// in their original order.
    @Synchronized fun unship(lines: List<Pair<Long, LogLine>>) {
        // Reversing before addFirst keeps the original order: returning [a, b] adds b and then a,
        // which leaves a at the head.
        for (pair in lines.asReversed()) {
            pending.addFirst(pair)
        }
        // Unlike log, this trims from the tail, so re-queued older entries survive and the newest
        // ones are dropped.
        while (pending.size > MAX_PENDING) {
            pending.removeLast()
        }
    }

    /**
     * Empties only the visible buffer; entries already queued in pending stay there for shipping.
     */
    @Synchronized fun clear() { _lines.value = emptyList() }
}
