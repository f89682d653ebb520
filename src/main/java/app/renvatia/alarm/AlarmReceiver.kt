package app.renvatia.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import java.io.File

/** Receives an alarm's RING broadcast: marks it fired in [AlarmStore], plays its sound, vibrates if set and opens the ring screen. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        if (intent.action != "app.renvatia.alarm.RING") return
        val a = AlarmStore.fired(ctx, intent.getIntExtra("alarm_id", -1)) ?: return
        val uri = when (val s = a.sound) {
            is AlarmSound.Default -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            is AlarmSound.Uri -> Uri.parse(s.uri)
            is AlarmSound.Song -> Uri.fromFile(File(s.path))
        }
        ringing?.stop()
        ringing = RingtoneManager.getRingtone(ctx, uri)?.also {
            it.audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.isLooping = true
            it.play()
        }
        if (a.vibrate) vibrator = ctx.getSystemService(Vibrator::class.java)?.also {
            it.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 600), 0))
        }
        ctx.startActivity(Intent(ctx, AlarmRingActivity::class.java).putExtra("alarm_id", a.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /** The ringtone now playing, so a snooze or stop can silence it. */
        @Volatile var ringing: android.media.Ringtone? = null
        /** The vibrator buzzing for an alarm set to vibrate. */
        @Volatile var vibrator: Vibrator? = null
    }
}
