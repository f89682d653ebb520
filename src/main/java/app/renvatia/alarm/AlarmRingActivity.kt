/*
 * The screen an alarm rings on: the time, its label, Snooze (rings again after the alarm's snooze
 * length; none when it is 0) and Stop.
 * AlarmReceiver opens it with the alarm's id when AlarmManager fires; both buttons silence the
 * ringtone the receiver started and close the screen.
 */
package app.renvatia.alarm

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.C
import app.renvatia.ui.S
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

/**
 * Looks the alarm up in AlarmStore by the id extra and gives AlarmRingScreen two callbacks. Snooze
 * first records a snooze with the alarm's own length, and then both callbacks run stopRinging.
 * Silencing goes through AlarmReceiver's shared ringing and vibrator fields, so the ringtone and
 * vibration the receiver last stored are the ones stopped.
 */
class AlarmRingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, and when AlarmStore holds no alarm for the id, the activity
        // finishes without setting any content.
        val alarm = AlarmStore.get(this, intent.getIntExtra("alarm_id", -1)) ?: return finish()
        setContent {
            AlarmRingScreen(alarm, {
                AlarmStore.snooze(this, alarm.id, alarm.snoozeMin); stopRinging()
            }, { stopRinging() })
        }
    }

    private fun stopRinging() {
        AlarmReceiver.ringing?.stop()
        // The shared fields are cleared after stopping, so a later stop finds nothing left to
        // stop.
        AlarmReceiver.ringing = null
        AlarmReceiver.vibrator?.cancel()
        AlarmReceiver.vibrator = null
        finish()
    }
}

@Composable
fun AlarmRingScreen(alarm: Alarm, onSnooze: () -> Unit, onStop: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(C.bg).padding(S.xl),
        verticalArrangement = Arrangement.spacedBy(S.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // %02d pads each part to two digits, so 7 and 5 show as 07:05.
        Text("%02d:%02d".format(alarm.hour, alarm.minute), color = C.ink, style = Txt.h1)
        if (alarm.label.isNotBlank()) Text(alarm.label, color = C.muted, style = Txt.body)
        // The Snooze button is hidden when snoozeMin is 0, so onSnooze only runs for an alarm with
        // a positive snooze length.
        if (alarm.snoozeMin > 0) SecondaryButton(stringResource(R.string.alarm_snooze) + " · " + stringResource(R.string.alarm_m, alarm.snoozeMin.toString()),
            onSnooze, modifier = Modifier.fillMaxWidth())
        PrimaryButton(stringResource(R.string.common_close), onStop, modifier = Modifier.fillMaxWidth())
    }
}
