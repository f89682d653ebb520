/*
 * Schedules two daily reminder alarms, "morning" and "evening", and posts the matching
 * notifications when they go off. arm computes each next time in the account's time zone and
 * registers a broadcast PendingIntent to ReminderReceiver, or cancels it when its notification
 * kinds are switched off. fire is given the alarm's name, loads today's calendar data through
 * CalendarApi and posts one notification per kind that has anything due. Each alarm fires only
 * once, so arm must run again to schedule the next day.
 */
package app.renvatia.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.RenvaTiaAuth
import java.time.LocalDate
import java.time.ZoneId

object Reminders {

    /**
     * Arm both daily notifications. "morning" covers bills + countdowns (one alarm,
     * two notifications); "evening" covers the checklist.
     */
    fun arm(ctx: Context) {
        val am = ctx.getSystemService(AlarmManager::class.java)!!
        // Uses the account's time zone rather than the device's, so "today" and the alarm time
        // follow the user's setting.
        val zone = ZoneId.of(RenvaTiaAuth.timeZoneId(ctx))
        armSet(
            ctx, am, "morning",
            on = Notify.on(ctx, "bills") || Notify.on(ctx, "countdown"),
            whenMs = armAt(zone, Notify.morning(ctx)),
        )
        armSet(
            ctx, am, "evening",
            on = Notify.on(ctx, "checklist"),
            whenMs = armAt(zone, Notify.evening(ctx)),
        )
    }

    /** The next occurrence of the given minute of the day, as epoch ms. */
    private fun armAt(zone: ZoneId, minutes: Int): Long {
        val today = LocalDate.now(zone)
        // For example, 450 minutes gives 7:30 on today's date.
        var at = today.atTime(minutes / 60, minutes % 60).atZone(zone)
        // A time at or before now moves to tomorrow, so the alarm is never set in the past.
        if (at.toInstant().toEpochMilli() <= System.currentTimeMillis()) at = at.plusDays(1)
        return at.toInstant().toEpochMilli()
    }

    private fun armSet(ctx: Context, am: AlarmManager, what: String, on: Boolean, whenMs: Long) {
        val pi = pending(ctx, what)
        if (!on) {
            // Cancelling works because pending builds an equal PendingIntent for the same name.
            am.cancel(pi)
            return
        }
        // Exact where allowed; otherwise inexact within an hour.
        if (Notify.canExact(ctx)) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMs, pi)
        } else {
            // Lets the system deliver at any point in the hour starting at whenMs.
            am.setWindow(AlarmManager.RTC_WAKEUP, whenMs, 60 * 60 * 1000L, pi)
        }
    }

    /**
     * Same name gives the same request code and intent, so re-arming replaces the earlier alarm,
     * and FLAG_UPDATE_CURRENT refreshes its extras.
     */
    private fun pending(ctx: Context, what: String) = PendingIntent.getBroadcast(
        ctx,
        what.hashCode(),
        Intent(ctx, ReminderReceiver::class.java).putExtra("what", what),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /** Posts the notifications due for the given alarm. */
    suspend fun fire(ctx: Context, what: String) {
        if (!RenvaTiaAuth.isSignedIn(ctx)) return
        val today = LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx)))

        if (what == "morning") {
            // The first seven characters of the ISO date are the year and month; a failed fetch
            // posts nothing.
            val acts = runCatching {
                CalendarApi.month(ctx, today.toString().take(7)).activities
            }.getOrNull() ?: return

            val todays = acts.filter { it.date == today.toString() }
            if (Notify.on(ctx, "bills")) {
                // A debt with no "paid" flag counts as unpaid.
                val bills = todays.filter { it.type == "debt" && !it.meta.optBoolean("paid") }
                if (bills.isNotEmpty()) Notify.post(
                    ctx, "calendar", 41,
                    ctx.getString(R.string.mobile_ntBills),
                    bills.joinToString("\n") {
                        // Amounts are rounded to whole units with grouping in the default locale,
                        // e.g. 1234.5 becomes "1,235".
                        ctx.getString(R.string.mobile_ntBillsBody, it.title ?: "", "%,.0f".format(it.meta.optDouble("amount", 0.0)))
                    },
                )
            }
            if (Notify.on(ctx, "countdown")) {
                val cds = todays.filter { it.type == "countdown" || it.type == "birthday" }
                if (cds.isNotEmpty()) Notify.post(
                    ctx, "calendar", 42,
                    ctx.getString(R.string.mobile_ntCountdown),
                    cds.joinToString("\n") { ctx.getString(R.string.mobile_ntCountdownBody, it.title ?: "") },
                )
            }
        }

        if (what == "evening" && Notify.on(ctx, "checklist")) {
            // A failed fetch returns without posting.
            val (items, done) = runCatching { CalendarApi.checklistDay(ctx, today.toString()) }
                .getOrNull() ?: return
            val remaining = items.count { it.id !in done }
            if (remaining > 0) Notify.post(
                ctx, "calendar", 43,
                ctx.getString(R.string.mobile_ntChecklist),
                ctx.getString(R.string.mobile_ntChecklistBody, remaining.toString()),
            )
        }
    }
}
