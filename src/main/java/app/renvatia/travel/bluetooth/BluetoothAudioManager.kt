/*
 * Audio focus for spoken guidance: before a prompt other audio is ducked (or, with Bluetooth
 * audio on, paused so the helmet set plays the prompt alone); release gives the focus back.
 */
package app.renvatia.travel.bluetooth

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

import app.renvatia.travel.util.TripComputerPrefs

class BluetoothAudioManager(context: Context) {
    private val appContext = context.applicationContext
    private val audio = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var request: AudioFocusRequest? = null

    /** Takes transient audio focus for one navigation prompt. */
    fun focusForPrompt() {
        val gain = if (TripComputerPrefs.isBluetoothAudio(appContext)) AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        else AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        val r = AudioFocusRequest.Builder(gain)
            .setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            .build()
        release()
        request = r
        audio.requestAudioFocus(r)
    }

    fun release() {
        request?.let { audio.abandonAudioFocusRequest(it) }
        request = null
    }
}
