/*
 * Keeps the alarm list in memory as a StateFlow, loaded once from SharedPreferences as a JSON
 * array, and sends every change through put or delete into save. save sorts the list, stores it,
 * publishes it, reschedules every alarm with AlarmManager and then calls onChanged. Each alarm's
 * broadcast PendingIntent uses the alarm id as request code, so scheduling again replaces the
 * earlier one instead of adding another.
 */
package app.renvatia.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.renvatia.ui.NavigatorLink
import java.io.File
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray

/**
 * Alarm list persisted in SharedPreferences and scheduled with AlarmManager.
 * Every change is reported through [onChanged].
 */
object AlarmStore {
    private const val PREFS = "alarms"
    private const val KEY = "list"
    private val mutable = MutableStateFlow<List<Alarm>>(emptyList())
    val alarms: StateFlow<List<Alarm>> get() = mutable

    @Volatile private var loaded = false

    // Called with the application context after every save.
    @Volatile var onChanged: ((Context) -> Unit)? = null

    @JvmName("setOnChangedListener")
    fun setOnChanged(listener: (Context) -> Unit) { onChanged = listener }

    fun load(ctx: Context): List<Alarm> {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and the inner
        // check stops two threads that both passed the outer one from reading prefs twice. Until
        // load runs, alarms emits an empty list.
        if (!loaded) synchronized(this) { if (!loaded) {
            val json = ctx.applicationContext.getSharedPreferences(PREFS, 0).getString(KEY, null)
            // Stored JSON that fails to parse gives an empty list instead of throwing, and the
            // next save then overwrites it.
            val list = runCatching {
                val arr = JSONArray(json ?: "[]")
                (0 until arr.length()).map { Alarm.fromJson(arr.getJSONObject(it)) }
            }.getOrDefault(emptyList())
            mutable.value = list; loaded = true
        } }
        return mutable.value
    }

    @Synchronized private fun save(ctx: Context, list: List<Alarm>) {
        // Ordered by time of day with ties broken by creation time, so 07:05 comes before 07:30
        // whatever order they were added in.
        val sorted = list.sortedWith(compareBy({ it.hour }, { it.minute }, { it.createdAt }))
        ctx.applicationContext.getSharedPreferences(PREFS, 0).edit()
            .putString(KEY, JSONArray(sorted.map { it.toJson() }).toString()).apply()
        mutable.value = sorted
        // Rescheduling after every save keeps AlarmManager in step with the stored list, and
        // alarms with no next trigger are cancelled there.
        schedule(ctx)
        // An exception from the listener is swallowed, so it cannot interrupt a save that has
        // already been stored.
        runCatching { onChanged?.invoke(ctx.applicationContext) }
    }

    fun get(ctx: Context, id: Int): Alarm? = load(ctx).firstOrNull { it.id == id }

    fun put(ctx: Context, alarm: Alarm) {
        // Removing any alarm with the same id first makes put work as both insert and update, and
        // keeps ids unique.
        val cur = load(ctx).filterNot { it.id == alarm.id }
        save(ctx, cur + alarm)
    }

    fun delete(ctx: Context, id: Int) {
        // Cancelled first because schedule only walks alarms still in the list, so after removal
        // it would never cancel this one's pending intent.
        cancel(ctx, id)
        // 声音是 Song 时顺带删文件, 但别的闹钟还引用同一路径时不删
        val a = get(ctx, id)
        if (a != null) {
            val s = a.sound
            if (s is AlarmSound.Song) {
                // The file is deleted only when no other alarm's Song points at the same path.
                val shared = load(ctx).any { it.id != id && (it.sound as? AlarmSound.Song)?.path == s.path }
                if (!shared) runCatching { File(s.path).delete() }
            }
        }
        save(ctx, load(ctx).filterNot { it.id == id })
    }

    fun setEnabled(ctx: Context, id: Int, on: Boolean) {
        val a = get(ctx, id) ?: return
        // Disabling also clears any skip and snooze, so turning the alarm on again starts fresh;
        // enabling keeps them.
        put(ctx, a.copy(enabled = on, skipDate = if (on) a.skipDate else null, snoozeAt = if (on) a.snoozeAt else 0L))
    }

    /** Set/clear a skip of the next occurrence on its date. Auto-clears once that date passes. */
    fun toggleSkip(ctx: Context, id: Int) {
        val a = get(ctx, id) ?: return
        if (a.skipDate != null) { put(ctx, a.copy(skipDate = null)); return }
        // Skips the date of the next ring; if there is no next ring, the elvis returns early and
        // nothing is stored.
        put(ctx, a.copy(skipDate = a.nextRing(ZonedDateTime.now(Alarm.zone()))?.toLocalDate()?.toString() ?: return))
    }

    /** Snooze: ring again after [minutes]. */
    fun snooze(ctx: Context, id: Int, minutes: Int) {
        val a = get(ctx, id) ?: return
        // For example, minutes = 10 stores the current time plus 600,000 ms.
        put(ctx, a.copy(snoozeAt = System.currentTimeMillis() + minutes * 60_000L))
    }

    /** Called when alarm [id] fires. */
    fun fired(ctx: Context, id: Int): Alarm? {
        val a = get(ctx, id) ?: return null
        // A snoozeAt that is set (at least 1) and no later than one minute from now counts as the
        // snooze ringing, which allows slightly early delivery.
        val snoozeFired = a.snoozeAt in 1..(System.currentTimeMillis() + 60_000)
        // today decides whether skipDate is kept: it stays while it is today or later, and an
        // unparsable date is dropped.
        val today = LocalDate.now(Alarm.zone())
        // 一次性闹钟 (days 空) 响过后关闭, 贪睡响铃除外
        put(ctx, a.copy(
            snoozeAt = 0L,
            enabled = if (snoozeFired || a.days.isNotEmpty()) a.enabled else false,
            skipDate = a.skipDate?.takeIf { runCatching { !LocalDate.parse(it).isBefore(today) }.getOrDefault(false) }
        ))
        // Returns the alarm as it was before this update, not the stored copy.
        return a
    }

    private fun show(ctx: Context): PendingIntent? =
        ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.apply {
            // Deep-link into the alarm pane.
            data = Uri.parse("renvatia://alarm/list")
            NavigatorLink.sign(ctx, this)
            putExtra("open_tab", "calendar:alarm")
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }?.let {
            // Request code 9000 is the same for every call, so FLAG_UPDATE_CURRENT refreshes the
            // one shared intent.
            PendingIntent.getActivity(ctx, 9000, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

    private fun operation(ctx: Context, id: Int): PendingIntent {
        val intent = Intent(ctx, AlarmReceiver::class.java)
            .setAction("app.renvatia.alarm.RING")
            .putExtra("alarm_id", id)
        // The alarm id as request code gives each alarm its own PendingIntent, which cancel
        // matches by building the same intent.
        return PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun cancel(ctx: Context, id: Int) = runCatching {
        ctx.getSystemService(AlarmManager::class.java)?.cancel(operation(ctx.applicationContext, id))
    }

    fun schedule(ctx: Context) {
        val app = ctx.applicationContext
        val am = app.getSystemService(AlarmManager::class.java) ?: return
        val now = ZonedDateTime.now(Alarm.zone())
        load(app).forEach { a ->
            when (val at = a.nextTrigger(now)) {
                null -> cancel(app, a.id)
                else -> try {
                    // setAlarmClock sets an exact alarm whose info opens the alarm pane; without
                    // exact-alarm permission an inexact alarm that may still fire while idle is
                    // used.
                    if (canScheduleExact(app)) am.setAlarmClock(AlarmManager.AlarmClockInfo(at, show(app)), operation(app, a.id))
                    else am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation(app, a.id))
                } catch (e: SecurityException) {
                    // If exact scheduling is refused anyway, the inexact idle-allowed alarm is
                    // used instead.
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation(app, a.id))
                }
            }
        }
    }

    /** False on Android 12+ unless exact alarms are allowed. */
    fun canScheduleExact(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ctx.getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() == true

    /** Earliest pending alarm with its trigger time. */
    fun next(ctx: Context): Pair<Alarm, Long>? {
        val now = ZonedDateTime.now(Alarm.zone())
        // Picks the earliest trigger among alarms that have one, and gives null when none do.
        return load(ctx).mapNotNull { a -> a.nextTrigger(now)?.let { a to it } }.minByOrNull { it.second }
    }
}
