/*
 * Encodes the magnet text as UTF-8 bytes and files it in the owner's torrent inbox with the kind
 * "magnet".
 */
package app.renvatia

/** Stores a magnet link in the torrent inbox; its text is used as the torrent bytes. */
private fun storeTorrentMagnet(activity: RenvaTiaActivity, owner: String, magnet: String) {
    activity.storeTorrentInbox(owner, magnet.toByteArray(Charsets.UTF_8), "magnet")
}
