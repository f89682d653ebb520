/*
 * Holds the chat notification preferences: an opt-in chat-head flag saved in the private
 * "chat_prefs" store and mirrored in a Compose state, plus read-only checks of the system bubble,
 * overlay and notification permissions and links to the matching settings screens. The flag is
 * read from disk once and lazily, on the first load or headsOn call. setHeads writes the state and
 * the disk together and marks the flag loaded, so a later load never overwrites it. The channel id
 * is picked from the vibrate setting on each call, so the enabled check and the channel settings
 * link always target the same channel.
 */
package app.renvatia.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.core.app.NotificationManagerCompat

import app.renvatia.notify.Notify

/** Notification preferences for chat messages. */
object ChatSettings {
    /**
     * Chat heads for messages. Opt-in, default off.
     */
    val heads = mutableStateOf(false, neverEqualPolicy())
    /**
     * Guards load so the preference file is read at most once per process; both load and setHeads
     * set it.
     */
    private var loaded = false

    /**
     * Runs the lazy load first, so callers outside Compose get the stored value rather than the
     * initial false.
     */
    fun headsOn(ctx: Context): Boolean { load(ctx); return heads.value }

    fun load(ctx: Context) {
        if (loaded) return
        // A missing key yields false, which keeps the opt-in default.
        heads.value = ctx.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE)
            .getBoolean("heads", false)
        loaded = true
    }

    fun setHeads(ctx: Context, v: Boolean) {
        heads.value = v
        // Marking it loaded here stops a later load from replacing this value with whatever is on
        // disk.
        loaded = true
        // apply writes in the background; the state above is already updated, so readers see the
        // new value at once.
        ctx.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE).edit().putBoolean("heads", v).apply()
    }

    /**
     * Whether this app may show bubbles: Android 12+ requires the "all"
     * bubble preference, Android 11 uses the "allow bubbles" switch.
     * Unknown = null.
     */
    @Suppress("DEPRECATION")
    fun bubblesAllowed(ctx: Context): Boolean? {
        // Without a notification service the answer is unknown, so this returns null rather than
        // false.
        val nm = ctx.getSystemService(NotificationManager::class.java) ?: return null
        // Below API 30 the when falls through to null, so callers can tell unknown from off.
        return when {
            Build.VERSION.SDK_INT >= 31 -> nm.bubblePreference == NotificationManager.BUBBLE_PREFERENCE_ALL
            Build.VERSION.SDK_INT >= 30 -> nm.areBubblesAllowed()
            else -> null
        }
    }

    /** True when this app may overlay other apps (MANAGE_OVERLAY_PERMISSION). */
    fun overlayAllowed(ctx: Context): Boolean =
        android.provider.Settings.canDrawOverlays(ctx)

    /** Deep-link to this app's "allow bubbles" switch (Android 11+). */
    fun openBubbleSettings(ctx: Context) {
        // Below API 30 there is no bubble page, so the general app notification page is chosen
        // instead.
        val action = if (Build.VERSION.SDK_INT >= 30) {
            android.provider.Settings.ACTION_APP_NOTIFICATION_BUBBLE_SETTINGS
        } else android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
        try {
            ctx.startActivity(
                android.content.Intent(action)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (_: Throwable) {
            // If the chosen screen cannot be launched, this retries with the app notification
            // page; a second failure is swallowed, so the call never throws.
            try {
                ctx.startActivity(
                    android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (_: Throwable) {}
        }
    }

    /** Deep-link to the system "display over other apps" page for this app. */
    fun openOverlaySettings(ctx: Context) {
        // A launch failure is ignored and the caller gets no signal.
        try {
            ctx.startActivity(
                android.content.Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${ctx.packageName}")
                ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (_: Throwable) {}
    }

    /**
     * There is one channel id for each vibrate choice, and messageChannel picks between them.
     */
    const val MESSAGE_CHANNEL = "chat_messages_buzz"
    const val MESSAGE_CHANNEL_STILL = "chat_messages_still"

    /**
     * With Notify.on(ctx, "vibrate") true the id is "chat_messages_buzz", otherwise
     * "chat_messages_still".
     */
    fun messageChannel(ctx: Context): String =
        if (Notify.on(ctx, "vibrate")) MESSAGE_CHANNEL else MESSAGE_CHANNEL_STILL

    fun notificationsEnabled(ctx: Context): Boolean {
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return false
        // areNotificationsEnabled() can report true while the message
        // channel is user-blocked (importance NONE). Only the explicit
        // NONE importance counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Looks up whichever channel the current vibrate choice selects.
            val ch = ctx.getSystemService(NotificationManager::class.java)!!
                .getNotificationChannel(messageChannel(ctx))
            // A channel that has not been created yet (null) counts as enabled.
            if (ch != null && ch.importance == NotificationManager.IMPORTANCE_NONE) return false
        }
        return true
    }

    fun openNotificationSettings(ctx: Context) {
        // While notifications are globally blocked, open the app-level
        // screen instead of the channel — that's where "Allow notifications"
        // lives.
        val intent = when {
            // The channel page is opened only while app notifications are on, and it uses the same
            // id that notificationsEnabled checks.
            Build.VERSION.SDK_INT >= 26 && NotificationManagerCompat.from(ctx).areNotificationsEnabled() ->
                Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, messageChannel(ctx))
            Build.VERSION.SDK_INT >= 26 ->
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
            else ->
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${ctx.packageName}"),
                )
        }
        // Launch failures are swallowed.
        try {
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: Throwable) {
        }
    }
}
