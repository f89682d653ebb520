/*
 * Signs the engine's owner out: bumps the generation, cancels polling, pauses active torrents,
 * stops the native side, then empties records and the published list.
 */
package app.renvatia.torrent

internal suspend fun TorrentEngine.signOut(expectedOwner: String) {
    serialized {
        // A sign-out for any other owner does nothing.
        if (expectedOwner != TorrentEngine.owner) return@serialized
        generation += 1
        poll?.cancel(); poll = null
        records.values
            .filter { it.state in setOf("downloading", "metadata") || it.seeding }
            .toList()
            .forEach { put(it.copy(state = if (it.state == "complete") "complete" else "paused", seeding = false)) }
        stopNative()
        owner = null
        records.clear()
        _items.value = emptyList()
    }
}
