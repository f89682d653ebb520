/*
 * Dispatches a fixed id to a callback or to one of seven browser display actions, all applied to
 * the one stored target.
 */
package app.renvatia.torrent.ui

// Runs the lambda body selected by [classId] with [target] as its receiver.
class TorrentScreenBrowserAction(
    val classId: Int,
    val target: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        val classId = classId
        val target = target
        return when (classId) {
            // Only id 0 takes the target as a one-argument function; every other id casts it to
            // TorrentBrowserActivity, so a wrong target throws ClassCastException on invoke rather
            // than at construction.
            0 -> invokeCallback(target as Function1<*, *>)
            1 -> TorrentBrowserDisplaySlot.action1(target as TorrentBrowserActivity)
            2 -> TorrentBrowserDisplaySlot.action2(target as TorrentBrowserActivity)
            3 -> TorrentBrowserDisplaySlot.action3(target as TorrentBrowserActivity)
            4 -> TorrentBrowserDisplaySlot.action4(target as TorrentBrowserActivity)
            5 -> TorrentBrowserDisplaySlot.action5(target as TorrentBrowserActivity)
            6 -> TorrentBrowserDisplaySlot.action6(target as TorrentBrowserActivity)
            else -> TorrentBrowserDisplaySlot.action7(target as TorrentBrowserActivity)
        }
    }
}
