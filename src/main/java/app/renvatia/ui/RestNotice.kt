/*
 * Posts and clears rest-timer notifications; start and done each register channels first, then
 * build through a shared helper that adds the icon and a tap action, so either can be called
 * alone.
 */
package app.renvatia.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import app.renvatia.core.design.R

/**
 * Rest countdown as an ongoing notification with a system-drawn countdown chronometer,
 * plus a "rest finished" notification in the same slot. Each call returns a Result.
 */
internal object RestNotice {
    /**
     * One slot for both notifications, so done replaces the countdown and cancel clears whichever
     * is showing; it is also the PendingIntent request code.
     */
    private const val ID = 40
    private const val CH_COUNT = "gym_rest"
    private const val CH_DONE = "gym_rest_done"

    private fun nm(context: Context) = context.getSystemService(NotificationManager::class.java)!!

    private fun channels(context: Context) {
        // Channels exist only from API 26; older builders take no channel id.
        if (Build.VERSION.SDK_INT < 26) return
        nm(context).createNotificationChannel(
            NotificationChannel(CH_COUNT, "Rest countdown", NotificationManager.IMPORTANCE_DEFAULT),
        )
        nm(context).createNotificationChannel(
            NotificationChannel(CH_DONE, "Rest finished", NotificationManager.IMPORTANCE_HIGH).apply { setShowBadge(false) },
        )
    }

    private fun builder(context: Context, ch: String): Notification.Builder {
        val b = if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder(context, ch)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        b.setSmallIcon(R.drawable.ic_stat)
        // Null when the package has no launcher activity, leaving the notification with no tap
        // action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        b.setContentIntent(
            launch?.let {
                PendingIntent.getActivity(
                    context,
                    ID,
                    it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                    PendingIntent.FLAG_IMMUTABLE,
                )
            },
        )
        return b
    }

    fun start(ctx: Context, title: String, restSeconds: Int): Result<Unit> = runCatching {
        channels(ctx)
        val b = builder(ctx, CH_COUNT)
            .setContentTitle(title)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setUsesChronometer(true)
            .setWhen(System.currentTimeMillis() + restSeconds * 1000L)
        // Count-down display exists only from API 24, so older systems skip the call.
        if (Build.VERSION.SDK_INT >= 24) b.setChronometerCountDown(true)
        nm(ctx).notify(ID, b.build())
    }

    fun cancel(ctx: Context) = runCatching { nm(ctx).cancel(ID) }

    /**
     * Reuses ID on the high-importance channel, so it overwrites the ongoing countdown and is
     * dismissed on tap.
     */
    fun done(ctx: Context, text: String): Result<Unit> = runCatching {
        channels(ctx)
        nm(ctx).notify(
            ID,
            builder(ctx, CH_DONE)
                .setContentTitle("1ife")
                .setContentText(text)
                .setAutoCancel(true)
                .build(),
        )
    }
}
