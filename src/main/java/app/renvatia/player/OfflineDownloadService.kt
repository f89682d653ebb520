/*
 * Runs the foreground service through which media3 drives the shared Offline download manager, and
 * builds its ongoing notification from the current download list. On each build it also passes the
 * notification to NoticeOutbox.activity, but only when the running count changes. The user id
 * looked up the first time is reused for later posts.
 */
package app.renvatia.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.Scheduler
import app.renvatia.core.design.R
import app.renvatia.net.NoticeOutbox
import app.renvatia.net.RenvaTiaAuth
import java.util.UUID

/** 离线下载前台服务：队列/通知/重启续传由 media3 全托管，落盘走 Offline 的 cache。 */
class OfflineDownloadService : DownloadService(R.string.nav_music) {

    // 下载完成/取消时 downloads 为空，无法判定是否结束 → 额外记录上次"下载中"数，按变化补终态（→0 时 ended）
    private var noticeRunning: Int? = null
    private var noticeOwner: String? = null
    private val noticeId = "downloads:${UUID.randomUUID()}"

    public override fun getDownloadManager(): DownloadManager = Offline.manager(this)
    /**
     * With no scheduler, nothing is registered to restart the service when requirements become met
     * while it is stopped.
     */
    public override fun getScheduler(): Scheduler? = null // 不使用调度器
    public override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        // Queued items count as running, so the count reaches zero only when nothing is waiting.
        val running = downloads.count { it.state == Download.STATE_DOWNLOADING || it.state == Download.STATE_QUEUED }
        // Downloads of unknown length report a negative percentage and are left out. For example,
        // 40 and 60 average to 50, while an empty list averages to NaN, which becomes 0.
        val avgPercent = downloads.filter { it.state == Download.STATE_DOWNLOADING }
            .mapNotNull { if (it.percentDownloaded >= 0) it.percentDownloaded else null }
            .average()
            .takeIf { !it.isNaN() }
            ?.toInt() ?: 0
        val mgr = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mgr.getNotificationChannel(CHANNEL) == null) {
            mgr.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.nav_music), NotificationManager.IMPORTANCE_LOW),
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.nav_music))
            .setContentText(getString(R.string.mobile_playDownloading, running.toString()))
            .setProgress(100, avgPercent, running > 0 && avgPercent == 0)
            .setSilent(true)
            .setOngoing(true)
            .build()
        // This runs on every update; the post where the count reaches 0 is flagged as ended.
        if (noticeRunning != running) {
            val userId = noticeOwner ?: RenvaTiaAuth.userId(this).also { noticeOwner = it }
            NoticeOutbox.activity(this, noticeId, CHANNEL, notification, userId, running == 0)
            noticeRunning = running
        }
        return notification
    }

    companion object {
        const val CHANNEL = "downloads"
        val REQUIREMENTS = Requirements(Requirements.NETWORK)
    }
}
