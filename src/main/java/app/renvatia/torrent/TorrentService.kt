/*
 * Keeps torrent downloads alive as a foreground service. Every start command re-posts the
 * notification, then either pauses everything and stops, or launches a single engine runner. That
 * runner watches the engine's busy flow and stops the service once the engine goes idle. Failures
 * are logged, sent to the engine's error flow, and end the service. Destruction and the platform
 * time limit both pause downloads on a separate IO scope that outlives this service's own scope.
 */
package app.renvatia.torrent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.NavigatorLink

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps torrent downloads running behind an ongoing notification
 * with a pause action.
 */
class TorrentService : Service() {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; onDestroy cancels everything
     * launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the current engine or pause job; the isActive check below uses it so repeated start
     * commands never launch a second engine.
     */
    private var runner: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        TorrentLog.event("service start action=${intent?.action ?: "run"}")
        // Called first on every command, including pause, because a service started with
        // startForegroundService must call startForeground promptly.
        show()
        if (intent?.action == "pause") {
            // Cancelling the engine job stops its busy collection from calling show() again after
            // pausing.
            runner?.cancel()
            runner = scope.launch { TorrentEngine.pauseAll(); stopSelf() }
            return START_NOT_STICKY
        }
        if (runner?.isActive != true) {
            runner = scope.launch {
                try {
                    TorrentEngine.run(this@TorrentService)
                    // Stop once the engine goes idle, refresh the notification while it is busy
                    TorrentEngine.busy.collectLatest { if (!it) stopSelf() else show() }
                } catch (e: CancellationException) {
                    // Rethrown so a pause or destroy cancellation is not reported as an engine
                    // failure by the generic branch below.
                    throw e
                } catch (e: Exception) {
                    TorrentLog.problem("service stopped: ${TorrentLog.failure(e)}"); TorrentEngine.errors.tryEmit(e.message ?: "torrent_error"); stopSelf()
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        TorrentLog.event("service stopped, active=${TorrentEngine.busy.value}")
        scope.cancel()
        // The service scope is already cancelled, so pausing runs on a new IO scope, and only
        // while the engine is still busy.
        if (TorrentEngine.busy.value) CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { TorrentEngine.pauseAll() }
        super.onDestroy()
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        TorrentLog.problem("service hit Android's time limit, downloads paused (type=$fgsType)")
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { TorrentEngine.pauseAll() }
        // STOP_FOREGROUND_REMOVE also removes the ongoing notification before the service stops.
        stopForeground(STOP_FOREGROUND_REMOVE); stopSelf()
    }

    fun show() {
        val nm = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.mobile_torrentTitle), NotificationManager.IMPORTANCE_LOW))
        // Throws if the package has no launch activity.
        val open = packageManager.getLaunchIntentForPackage(packageName)!!.putExtra("open_tab", "play:torrent")
        // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent on every show()
        // call.
        val openPi = PendingIntent.getActivity(this, ID, NavigatorLink.sign(this, open), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val pausePi = PendingIntent.getService(this, ID, Intent(this, TorrentService::class.java).setAction("pause"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // setOnlyAlertOnce keeps the repeated show() calls from re-alerting the user while busy.
        startForeground(ID, NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.ic_stat).setContentTitle(getString(R.string.mobile_torrentTitle)).setContentText(getString(R.string.mobile_torrentDownloading)).setOnlyAlertOnce(true).setOngoing(true).setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setContentIntent(openPi).addAction(0, getString(R.string.mobile_torrentPause), pausePi).build())
    }

    companion object {
        private const val CHANNEL = "torrent_downloads"; private const val ID = 18
        fun start(ctx: Context) {
            // Does nothing when no user is signed in.
            if (RenvaTiaAuth.userId(ctx) == null) return
            val i = Intent(ctx, TorrentService::class.java)
            // Failures are logged and then rethrown to the caller.
            try { if (Build.VERSION.SDK_INT >= 26) ctx.startForegroundService(i) else ctx.startService(i) } catch (e: Exception) { TorrentLog.problem("service refused: ${TorrentLog.failure(e)}"); throw e }
        }

        fun stop(ctx: Context) { ctx.stopService(Intent(ctx, TorrentService::class.java)) }
    }
}
