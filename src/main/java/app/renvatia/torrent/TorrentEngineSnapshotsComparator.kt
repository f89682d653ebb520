package app.renvatia.torrent

// Publishes the records, newest first.
internal fun TorrentEngine.snapshots() = records.values.sortedByDescending { it.createdAt }.map { snapshot(it) }.also { _items.value = it }
