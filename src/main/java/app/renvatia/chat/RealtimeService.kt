/*
 * onCreate registers the silent channel, builds the ongoing notification and tries to enter the
 * foreground. If that throws, it installs notifications, starts ChatHub in-process and stops
 * itself. On success it does the same setup and registers the notification with NoticeOutbox under
 * the signed-in user. onStartCommand stops everything once the user is signed out, and the
 * companion start and stop functions are the entry points from the rest of the app.
 */
package app.renvatia.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.renvatia.LogBus
import app.renvatia.core.design.R
import app.renvatia.net.NoticeOutbox
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.runtime.NativeIntents
import app.renvatia.ui.AppLock
import app.renvatia.ui.CallManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.UUID

/**
 * Keeps ChatHub running while no activity is in the foreground. This service
 * owns only the hub's lifecycle plus a silent, low-priority foreground
 * notification.
 */
class RealtimeService : Service() {

    /**
     * Stays null unless the foreground start succeeded, because it is only assigned after that
     * check.
     */
    private var noticeOwner: String? = null
    /**
     * Random per instance, so each service instance registers its notice under a distinct key.
     */
    private val noticeId = "messenger-connection:${UUID.randomUUID()}"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(
                    CHANNEL,
                    getString(R.string.chat_channelConnected),
                    NotificationManager.IMPORTANCE_MIN,
                ).apply {
                    setShowBadge(false)
                    description = getString(R.string.chat_connectedNote)
                },
            )
        }
        // Tapping the notification opens the main activity with the chat-open extra;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val open = PendingIntent.getActivity(
            this,
            NOTIFICATION_ID,
            NativeIntents.main(this).putExtra("app.renvatia.chat.open", ""),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_stat)
            .setContentTitle(getString(R.string.chat_title))
            .setContentText(getString(R.string.chat_connectedNote))
            .setOngoing(true)
            .setSilent(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentIntent(open)
            .build()
        // The type depends on API level: 34 and up uses remote messaging, 29 to 33 uses data sync,
        // and older versions pass 0. For example, API 31 yields FOREGROUND_SERVICE_TYPE_DATA_SYNC.
        val type = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            else -> 0
        }
        // startForeground can throw, for instance when a background start is disallowed on Android
        // 12 and later, so the failure is caught instead of crashing the service.
        val startResult = runCatching { ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type) }
        startResult.exceptionOrNull()?.let {
            LogBus.log("CHAT", "foreground refused: ${it.javaClass.simpleName}")
            // Foreground start refused: keep chat running in-process without the service.
            ChatNotifications.install(this)
            ChatHub.start(this)
            stopSelf()
            // Returning here skips the NoticeOutbox registration, leaving noticeOwner null.
            return
        }
        ChatNotifications.install(this)
        ChatHub.start(this)
        noticeOwner = RenvaTiaAuth.userId(this)
        NoticeOutbox.activity(
            this,
            noticeId,
            "connection",
            notification,
            noticeOwner,
        )
    }

    /**
     * Sign-in is rechecked on every start. START_STICKY asks the system to recreate the service
     * after it is killed, while START_NOT_STICKY keeps a signed-out session from being revived.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!RenvaTiaAuth.isSignedIn(this)) {
            ChatHub.stop()
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 30
        const val CHANNEL = "chat_connection"

        /**
         * Starts only while signed in. If the foreground service cannot be
         * started, the hub is started in-process instead.
         */
        fun start(ctx: Context) {
            // Notifications are installed before the service start so they work whether the hub
            // ends up running in the service or in-process.
            if (!RenvaTiaAuth.isSignedIn(ctx)) return
            ChatNotifications.install(ctx)
            // startForegroundService can throw under background-start restrictions; the fallback
            // then runs the hub in-process without a foreground notification.
            runCatching { ContextCompat.startForegroundService(ctx, Intent(ctx, RealtimeService::class.java)) }
                .onFailure {
                    LogBus.log("CHAT", "service start: ${it.message}")
                    ChatHub.start(ctx)
                }
        }

        /** Ends the call, locks the app, stops the hub, clears chat
         * notifications and stops the service. */
        fun stop(ctx: Context) {
            CallManager.hangUp()
            AppLock.lock()
            ChatHub.stop()
            ChatNotifier.clearAll(ctx)
            NotificationManagerCompat.from(ctx).cancel(33)
            // Stopping the service runs onDestroy, which cancels its scope.
            ctx.stopService(Intent(ctx, RealtimeService::class.java))
        }
    }
}
