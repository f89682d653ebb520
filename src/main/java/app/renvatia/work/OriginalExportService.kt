/*
 * Runs one original-file export at a time as a foreground service. onStartCommand takes a queued
 * transfer from OriginalExports and launches a coroutine. The coroutine downloads the file URL
 * with OkHttp, streams it into the destination URI, and reports each state back through
 * OriginalExports. The in-flight Call and the Job are kept in fields so the cancel action,
 * onTimeout and onDestroy can abort both. The notification shows throttled progress with a cancel
 * button, and stays as a finished notice only when the copy commits.
 */
package app.renvatia.work

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** Copies the original file into the chosen destination as a foreground job. */
class OriginalExportService : Service() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  /**
   * Only one transfer runs at once; onStartCommand reads this job's isActive to refuse a second
   * one.
   */
  private var running: Job? = null

  /**
   * Volatile because it is set on the IO coroutine and cancelled from the main thread; cancelling
   * it unblocks a blocking read that coroutine cancellation alone does not interrupt.
   */
  @Volatile private var activeCall: Call? = null
  /**
   * Redirects are off, so any 3xx response fails the 200 check below; callTimeout 0 leaves the
   * whole transfer unbounded while connecting and each read still time out.
   */
  private val client =
    OkHttpClient.Builder()
      .followRedirects(false)
      .followSslRedirects(false)
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .callTimeout(0, TimeUnit.SECONDS)
      .build()

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    // Notification channels exist only from API 26; older versions build the notification without
    // one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      getSystemService(NotificationManager::class.java)
        ?.createNotificationChannel(
          NotificationChannel(
            CHANNEL,
            getString(R.string.mobile_originalDownload),
            NotificationManager.IMPORTANCE_LOW,
          )
        )
  }

  override fun onDestroy() {
    // The socket is cancelled first so a blocked read returns, then the job and finally the whole
    // scope.
    activeCall?.cancel()
    running?.cancel()
    scope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Delivered by the PendingIntent from cancellation(), which sits on the progress notification.
    if (intent?.action == "cancel") {
      activeCall?.cancel()
      running?.cancel()
      stopSelf(); return START_NOT_STICKY
    }
    // Called before any early return so every start promotes the service to foreground promptly,
    // as a service started for foreground work must.
    startForeground(NOTIFICATION, notice())
    // A missing extra, or a key that OriginalExports.take does not resolve, gives null.
    val transfer = intent?.getStringExtra("transfer")?.let { OriginalExports.take(it) }
    if (transfer == null) {
      // Skipped while a copy is still running; stopSelf(startId) stops only if this is the latest
      // start.
      if (running?.isActive != true) stopSelf(startId)
      return START_NOT_STICKY
    }
    // A request arriving during a copy is refused: its destination is cleared and it is marked
    // failed with 0 bytes.
    if (running?.isActive == true) {
      OriginalExports.run {
        removePartial(this@OriginalExportService, transfer.destination)
        update(transfer, "failed", 0)
      }
      return START_NOT_STICKY
    }
    running = scope.launch {
      var committed = false
      try {
        // The owner is checked before, during and after the copy, so a signed-out or switched
        // account aborts with account_changed.
        check(transfer.owner == RenvaTiaAuth.userId(this@OriginalExportService)) { "account_changed" }
        OriginalCopy.requireProxy(transfer.file.url)
        val call = client.newCall(Request.Builder().url(transfer.file.url).build())
        activeCall = call
        call.execute().use { response ->
          check(response.code == 200) { "original_unavailable" }
          // Compares media types case-insensitively, ignoring parameters, so "text/plain;
          // charset=utf-8" matches "TEXT/PLAIN"; a missing header fails.
          check(
            response.header("Content-Type")?.substringBefore(';')?.trim()
              ?.equals(transfer.file.mime.substringBefore(';').trim(), true) == true
          ) { "original_type_changed" }
          val input = response.body?.byteStream() ?: error("original_unavailable")
          // Mode "wt" truncates any existing content at the destination before writing.
          val output = contentResolver.openOutputStream(transfer.destination, "wt")
            ?: error("destination_unavailable")
          output.use {
            var lastProgress = 0L
            OriginalCopy.stream(
              input,
              it,
              transfer.file.size,
              {
                // Guard lambda passed to OriginalCopy.stream; ensureActive throws
                // CancellationException once the job is cancelled.
                ensureActive()
                check(
                  transfer.owner == RenvaTiaAuth.userId(this@OriginalExportService)
                ) { "account_changed" }
              },
            ) { bytes ->
              val now = SystemClock.elapsedRealtime()
              // Throttles state writes and notification updates to one per 250 ms. For example,
              // 500,000 of 2,000,000 bytes shows 25; a size of 0 keeps progress at 0.
              if (now - lastProgress >= 250) {
                lastProgress = now
                OriginalExports.update(transfer, "saving", bytes)
                getSystemService(NotificationManager::class.java)
                  ?.notify(
                    NOTIFICATION,
                    notice(
                      if (transfer.file.size > 0)
                        (bytes * 100.0 / transfer.file.size).toInt()
                      else 0
                    ),
                  )
              }
            }
          }
        }
        // Final check after the streams close, so a cancel or account switch arriving at the very
        // end still discards the file.
        ensureActive()
        check(transfer.owner == RenvaTiaAuth.userId(this@OriginalExportService)) { "account_changed" }
        committed = true
        OriginalExports.update(transfer, "saved", transfer.file.size)
      } catch (_: CancellationException) {
        OriginalExports.update(transfer, "cancelled", 0)
      } catch (e: Exception) {
        // An IOException from a cancelled call lands here instead of as CancellationException;
        // isActive being false records it as cancelled, not failed.
        OriginalExports.update(
          transfer,
          if (isActive) "failed" else "cancelled",
          0,
        )
      } finally {
        // Every outcome other than saved removes the partial destination.
        if (!committed)
          OriginalExports.removePartial(this@OriginalExportService, transfer.destination)
        activeCall = null
        // DETACH keeps the notification so it can be replaced by the saved notice just below;
        // REMOVE clears it.
        stopForeground(if (committed) STOP_FOREGROUND_DETACH else STOP_FOREGROUND_REMOVE)
        if (committed) getSystemService(NotificationManager::class.java)?.notify(
          NOTIFICATION, notice(100, true),
        )
        stopSelf(startId)
      }
    }
    return START_NOT_STICKY
  }

  /**
   * System callback when the foreground service's allowed time runs out; it aborts the copy and
   * removes the notification at once.
   */
  override fun onTimeout(startId: Int, fgsType: Int) {
    activeCall?.cancel()
    running?.cancel()
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf(startId)
  }

  /**
   * Request code NOTIFICATION with FLAG_UPDATE_CURRENT makes every notice reuse one PendingIntent
   * carrying the cancel action.
   */
  private fun cancellation(): PendingIntent =
    PendingIntent.getService(
      this,
      NOTIFICATION,
      Intent(this, OriginalExportService::class.java).setAction("cancel"),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

  /**
   * progress is a percent from 0 to 100; saved switches the title, makes the notice dismissable
   * and drops the bar and cancel action.
   */
  private fun notice(progress: Int = 0, saved: Boolean = false): Notification {
    val n = NotificationCompat.Builder(this, CHANNEL)
      .setSmallIcon(android.R.drawable.stat_sys_download)
      .setContentTitle(
        getString(if (saved) R.string.mobile_originalSaved else R.string.mobile_originalSaving)
      )
      .setOnlyAlertOnce(true)
      .setOngoing(!saved)
      .setVisibility(NotificationCompat.VISIBILITY_SECRET)
    if (!saved)
      // Progress 0 draws an indeterminate bar, which covers both the start and an unknown size.
      n.setProgress(100, progress, progress == 0)
        .addAction(
          android.R.drawable.ic_menu_close_clear_cancel,
          getString(R.string.common_cancel),
          cancellation(),
        )
    return n.build()
  }

  companion object {
    private const val CHANNEL = "original-exports"
    private const val NOTIFICATION = 6402
  }
}
