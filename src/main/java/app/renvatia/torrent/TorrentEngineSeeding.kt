/*
 * Enabling seeds for one hour from now; disabling sets seedUntil to zero. Either way the
 * configured mark is cleared.
 */
package app.renvatia.torrent

internal suspend fun TorrentEngine.seeding(hash: String, enabled: Boolean) {
    serialized {
        checkOwner()
        val r = records.getValue(hash)
        val until = if (enabled) System.currentTimeMillis() + 3600_000L else 0L
        put(r.copy(seeding = enabled, seedUntil = until))
        configured.remove(hash)
        snapshots()
    }
}
