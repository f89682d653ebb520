/*
 * Counts how many holders use each media URI so other code can ask whether a file is busy; each
 * acquire should be paired with one release.
 */
package app.renvatia.player

import java.util.concurrent.ConcurrentHashMap

/**
 * Reference counts of media files currently in use.
 *
 * Thread-safety: backed by a [ConcurrentHashMap] so acquire/release and reads from
 * different threads are race-safe.
 */
object ActiveMediaFiles {
    private val paths = ConcurrentHashMap<String, Int>()

    /**
     * Bump refcount for [uri]. Atomic.
     */
    fun acquire(uri: String) {
        paths.compute(uri) { _, prev -> (prev ?: 0) + 1 }
    }

    /**
     * Drop refcount for [uri]; the entry is removed when it reaches zero.
     */
    fun release(uri: String) {
        // Releasing an unknown URI does nothing; returning null from the remapping function
        // deletes the entry, so contains turns false.
        paths.computeIfPresent(uri) { _, n -> if (n <= 1) null else n - 1 }
    }

    /**
     * Check if [uri] is currently held. O(1).
     */
    fun contains(uri: String) = paths.containsKey(uri)
}
