/*
 * Sends a file filter check to one of five owners' acceptFile methods, chosen by classId, so that
 * one FileFilter type can serve each owner's file listings.
 */
package app.renvatia.chat

import app.renvatia.net.ApiCache
import app.renvatia.travel.data.TrackRepository
import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.TileManager
import java.io.File
import java.io.FileFilter

// One filter class shared by several owners; classId picks which owner's filter runs.
class ChatHubFileFilter(val classId: Int) : FileFilter {
    /**
     * Ids 0 to 3 map to fixed owners, and any other id, negative ones included, falls through to
     * TileManager.
     */
    override fun accept(file: File): Boolean = when (classId) {
        0 -> ChatHub.acceptFile(file)
        1 -> ApiCache.acceptFile(file)
        2 -> TrackRepository.acceptFile(file)
        3 -> RouteEngine.acceptFile(file)
        else -> TileManager.acceptFile(file)
    }
}
