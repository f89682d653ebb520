/*
 * Adapts a Kotlin two-argument function to java.util.function.BiFunction, so Java APIs can call
 * it, by routing each call to a static combiner.
 */
package app.renvatia.torrent

import app.renvatia.net.UploadApiLambda2
import app.renvatia.player.ActiveMediaFiles
import app.renvatia.player.PlaybackQueueSnapshot

import java.util.function.BiFunction

import kotlin.jvm.functions.Function2

// Forwards to one of several combiners chosen by classId.
class TorrentEngineBiFunction(val f: Function2<*, *, *>, val classId: Int): BiFunction<Any?, Any?, Any?> {
    override fun apply(t: Any?, u: Any?): Any? {
        when (classId) {
            // Ids 0 to 2 cast f to UploadApiLambda2, so another function type fails with
            // ClassCastException at call time; other ids pass f uncast.
            0 -> return TorrentEngine.combine(f as UploadApiLambda2, t, u)
            2 -> return ActiveMediaFiles.combineSecond(f as UploadApiLambda2, t, u)
            1 -> return ActiveMediaFiles.combineFirst(f as UploadApiLambda2, t, u)
            else -> return PlaybackQueueSnapshot.combine(f, t, u)
        }
    }
}
