/*
 * Returns a string set: resetScreenState for id 0, clearScreenState for any other id.
 */
package app.renvatia.torrent.ui

class TorrentScreenConstantGetter(
    val classId: Int
) : () -> Set<String> {
    override fun invoke(): Set<String> {
        val classId = classId
        return if (classId == 0) resetScreenState() else clearScreenState()
    }
}
