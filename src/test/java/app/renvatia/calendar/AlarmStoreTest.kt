/*
 * Checks, against Robolectric's shadow AlarmManager, that storing a daily alarm arms its next
 * ring, and that toggling skip for that id moves the armed time exactly one day later.
 */
package app.renvatia.calendar

import android.app.AlarmManager
import android.content.Context
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmStore
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Alarms are stored and armed in AlarmManager; a skip moves them. */
@RunWith(RobolectricTestRunner::class)
class AlarmStoreTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Gives the trigger time of the next alarm the shadow holds, or null when nothing is
     * scheduled.
     */
    private fun armedAt() = shadowOf(ctx.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()?.triggerAtMs

    @Test
    fun aDailyAlarmIsArmedAndSkipped() {
        // The expected time comes from the alarm's own nextRing in Alarm.zone(), so the assertions
        // hold whatever time of day the test runs.
        val next = Alarm(1, 7, 30).nextRing(ZonedDateTime.now(Alarm.zone()))!!
        AlarmStore.put(ctx, Alarm(1, 7, 30, days = (1..7).toSet()))
        assertEquals(next.toInstant().toEpochMilli(), armedAt())
        AlarmStore.toggleSkip(ctx, 1)
        assertEquals(next.plusDays(1).toInstant().toEpochMilli(), armedAt())
    }
}
