/*
 * Writes VIDEO-tagged log lines prefixed with an engine name and a per-instance number. It logs
 * the source flags at construction and, when asked, the current media volume and the audio output
 * device types.
 */
package app.renvatia.player

import android.content.Context
import android.media.AudioManager
import app.renvatia.LogBus
import java.util.concurrent.atomic.AtomicInteger

internal class VideoDiagnostics(
    private val ctx: Context,
    engine: String,
    source: VideoSource,
) {
    /**
     * The shared counter gives each instance its own label, such as engine#1, then engine#2.
     */
    private val label = "$engine#${next.incrementAndGet()}"

    init {
        write("init local=${source.local} protected=${source.private}")
    }

    fun audio(message: String) {
        val audio = ctx.getSystemService(AudioManager::class.java)!!
        val outputs = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .map { it.type }.distinct().joinToString(",")
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        write("$message mediaVolume=$volume/$max outputs=$outputs")
    }

    fun write(message: String) {
        LogBus.log("VIDEO", "$label $message")
    }

    companion object {
        private val next = AtomicInteger()
    }
}
