/*
 * Routes an accepted inbox share to the tab for its target type; media, music and movie targets
 * are first stored in TabRequests, while other statuses and unknown types do nothing.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

/** Opens an accepted share in the tab that shows its target type. */
fun openReceivedShare(item: HomeApi.Inbox, nav: FeatureNav) {
    if (item.status != "accepted") return
    val target = TabRequests.SharedTarget(item.id, item.targetId, item.targetType)
    when (item.targetType) {
        "gps" -> nav.openGps(null)
        "life" -> nav.openLife(null)
        "story", "short", "file", "album" -> {
            // The pending target is set before openApp, so it is already in place when the tab
            // opens.
            TabRequests.sharedMedia.value = target
            nav.openApp("stories")
        }
        "song", "playlist" -> {
            TabRequests.sharedMusic.value = target
            nav.openApp("play")
        }
        "movie", "series" -> {
            TabRequests.sharedMovie.value = target
            nav.openApp("play")
        }
    }
}
