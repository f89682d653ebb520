/*
 * Manages this app's notifications: creating channels, storing per-key toggles and morning and
 * evening values in shared preferences, posting notices and scheduling background work. Every
 * toggle or time change writes its preference and then calls schedule, which recreates the
 * channels, replaces the network-bound 15-minute periodic work and re-arms reminders. post records
 * non-share notices in NoticeOutbox before it checks permission, so a record exists even when no
 * notification is shown.
 */
package app.renvatia.notify

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.NoticeOutbox
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.NavigatorLink
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Notification channels, per-device toggles and times, posting, and the
 * periodic background scheduling. Preferences are this device's own.
 */
object Notify {
    /** Creates the notification channels, then cancels share notices that
     *  still carry actions. */
    fun channels(ctx: Context) {
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(NotificationChannel(CH_SHARES, ctx.getString(R.string.mobile_ntShares), NotificationManager.IMPORTANCE_DEFAULT))
        nm.createNotificationChannel(NotificationChannel(CH_CALENDAR, ctx.getString(R.string.nav_calendar), NotificationManager.IMPORTANCE_DEFAULT))
        nm.createNotificationChannel(NotificationChannel(CH_UPLOADS, ctx.getString(R.string.mobile_ntUploads), NotificationManager.IMPORTANCE_DEFAULT))
        // Drop share notices that still show actions.
        nm.activeNotifications.filter {
            // Because isNullOrEmpty treats a null actions array as having no actions, only share
            // notices that carry at least one action are cancelled.
            it.notification.channelId == CH_SHARES && !it.notification.actions.isNullOrEmpty()
        }.forEach { nm.cancel(it.tag, it.id) }
    }

    /** Whether exact alarms are granted — always true below Android 12. */
    fun canExact(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ctx.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()

    /**
     * Toggles default to on, so a key that was never set reads as true.
     */
    fun on(ctx: Context, key: String): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, true)

    /** Posts a notice; every channel except shares is also recorded in the
     *  notice outbox. */
    fun post(
        ctx: Context, channel: String, id: Int, title: String, text: String,
        intent: Intent? = null,
        actions: List<NotificationCompat.Action> = emptyList(),
        // Outbox key; defaults to channel, id and today's date.
        key: String? = null,
    ) {
        // Any channel other than calendar is filed under "uploads" in the outbox.
        if (channel != CH_SHARES)
            // The default key ends with today's date in the account's time zone, so the same
            // channel and id give one key per day.
            NoticeOutbox.record(ctx, key ?: "$channel:$id:${
                LocalDate.now(ZoneId.of(RenvaTiaAuth.timeZoneId(ctx)))}",
                if (channel == CH_CALENDAR) "calendar" else "uploads", title, text)
        // On Android 13 and later, without the notification permission, the method returns after
        // recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ctx.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        // A notice opens the chat conversation set aside for notices when
        // the caller names no other destination.
        val open = intent
            ?: ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.apply {
                // The launch intent is signed after the chat extra is added; an empty id is used
                // when no notifications conversation exists.
                putExtra("app.renvatia.chat.open",
                    ChatHub.conversations.value.firstOrNull { it.kind == "notifications" }?.id ?: "")
            }?.let { NavigatorLink.sign(ctx, it) }
        // The notification id is also the request code, so posts sharing an id share one
        // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the latest intent.
        val pending = PendingIntent.getActivity(ctx, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        var notice = NotificationCompat.Builder(ctx, channel).setSmallIcon(R.drawable.ic_stat)
            .setContentTitle(title).setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text)).setAutoCancel(true)
            .setContentIntent(pending)
        actions.forEach { notice = notice.addAction(it) }
        // Posting with an id that is already shown replaces that notification.
        ctx.getSystemService(NotificationManager::class.java)!!.notify(id, notice.build())
    }

    fun morning(ctx: Context): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("morning", 540)

    fun evening(ctx: Context): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("evening", 1200)

    /** Creates the channels, (re)enqueues the periodic notify work (UPDATE
     *  replaces an existing one) and re-arms the reminders. */
    fun schedule(ctx: Context) {
        channels(ctx)   // create channels before any notification can fire
        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
            "notify", ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<NotifyWorker>(15L, TimeUnit.MINUTES)
                .setConstraints(Constraints(NetworkType.CONNECTED)).build(),
        )
        Reminders.arm(ctx)
    }

    /**
     * Each change runs the full schedule, including channel creation and re-enqueuing the work.
     */
    fun set(ctx: Context, key: String, value: Boolean) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
        schedule(ctx)
    }

    fun setTimes(ctx: Context, morning: Int, evening: Int) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("morning", morning).putInt("evening", evening).apply()
        schedule(ctx)
    }

    /** Posts only for a positive count and when the uploads toggle is on. */
    fun uploadsDone(ctx: Context, count: Int) {
        if (count > 0 && on(ctx, "uploads"))
            post(ctx, CH_UPLOADS, ID_UPLOADS, ctx.getString(R.string.mobile_ntUploads),
                ctx.getString(R.string.mobile_ntUploadsBody, count.toString()),
                key = "uploads:${UUID.randomUUID()}")
    }

    private const val PREFS = "notify"
    const val CH_CALENDAR = "calendar"
    const val CH_SHARES = "shares"
    const val CH_UPLOADS = "uploads_done"
    /**
     * Notification ids; post also uses them as PendingIntent request codes.
     */
    const val ID_OFFERS = 40
    const val ID_BILLS = 41
    const val ID_COUNTDOWN = 42
    const val ID_CHECKLIST = 43
    const val ID_UPLOADS = 44
}
