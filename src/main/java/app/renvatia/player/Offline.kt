/*
 * Keeps one process-wide media cache and download manager, and builds the data sources that read
 * from them. Downloads go through OfflineDownloadService into the cache, stored under each item's
 * id as cache key. copyTo reads back through a read-only cache data source using that same key, so
 * downloaded bytes come from disk and misses go to the network without being stored. The states
 * map mirrors download state for the UI: it is filled from the download index when the manager is
 * first built, updated by the manager listener, and set ahead of time by download, remove and
 * clearAll.
 */
package app.renvatia.player

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.mutableStateMapOf
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import java.io.BufferedOutputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 离线下载 + 媒体数据源工厂（单例，进程内复用同一 cache/downloadManager）。
 * 下载存入 app 私有目录下的媒体缓存（media-cache）。
 * 播放时 dataSourceFactory 优先命中 cache → 已下载即离线可播。
 */

@OptIn(UnstableApi::class)
object Offline {

    private const val PREFS = "play_offline"
    private const val KEY_LIMIT_GB = "limit_gb"
    private const val DEFAULT_LIMIT_GB = 4

    @Volatile private var simpleCache: SimpleCache? = null
    @Volatile private var downloads: DownloadManager? = null

    /** 下载状态：Download.STATE_* 常量。无 entry = 未下载。 */
    val states = mutableStateMapOf<String, Int>()
    fun isDownloaded(id: String) = states[id] == Download.STATE_COMPLETED
    /**
     * An id never seen maps to null, so it counts as neither downloaded nor working.
     */
    fun isWorking(id: String) = states[id].let { it == Download.STATE_QUEUED || it == Download.STATE_DOWNLOADING }

    /** 请求 HTTP 栈：超时 + Bearer */
    private fun http(context: Context): OkHttpDataSource.Factory =
        OkHttpDataSource.Factory(
            // BearerInterceptor 给下载/缓存的媒体请求补 Bearer
            OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(BearerInterceptor(context.applicationContext))
                .build(),
        )

    /** 媒体缓存：app 私有目录，上限按 limitGb 设置 */
    fun cache(ctx: Context): SimpleCache = simpleCache ?: synchronized(this) {
        // The byte limit is read only when the cache is first built: the default 4 gives 4 × 1024³
        // = 4,294,967,296 bytes. A later setLimitGb takes effect only once a new process builds
        // the cache again.
        simpleCache ?: SimpleCache(
            File(ctx.applicationContext.filesDir, "media-cache"),
            LeastRecentlyUsedCacheEvictor(limitGb(ctx) * 1024L * 1024L * 1024L),
            StandaloneDatabaseProvider(ctx.applicationContext),
        ).also { simpleCache = it }
    }

    fun clearAll(ctx: Context) {
        // The map is cleared before the service has removed anything, so every mark disappears at
        // once.
        states.clear()
        DownloadService.sendRemoveAllDownloads(ctx, OfflineDownloadService::class.java, false)
    }

    /** 媒体数据源：先读缓存（含已下载），未命中回源（不写缓存） */
    fun dataSourceFactory(ctx: Context): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache(ctx))
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(ctx, http(ctx)))
            .setCacheWriteDataSinkFactory(null) // 播放时不为"流式缓存"付写盘成本；缓存内容只来自显式下载
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    /**
     * 把媒体 URL 同步下载到本机文件（不走下载队列/通知）。
     * 复用播放的 CacheDataSource：已下载过的数据直接从 cache 读。
     * 阻塞 I/O，调用方务必放 Dispatchers.IO；失败/中断时写一半的文件会删除。
     */
    fun copyTo(ctx: Context, id: String, url: String, dest: File, onProgress: (Float) -> Unit = {}) {
        val ds = dataSourceFactory(ctx).createDataSource()
        // The id is passed as the cache key, matching setCustomCacheKey in download, so bytes
        // stored by a finished download are found under that key.
        val spec = DataSpec(
            Uri.parse(url), 0L, C.LENGTH_UNSET.toLong(), id,
        )
        var ok = false
        try {
            val total = ds.open(spec)               // 总长度；未知时为 C.LENGTH_UNSET，不报进度
            dest.parentFile?.mkdirs()
            var written = 0L
            BufferedOutputStream(dest.outputStream(), 8192).use { out ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = ds.read(buf, 0, buf.size)
                    if (n == C.RESULT_END_OF_INPUT) break
                    out.write(buf, 0, n)
                    written += n
                    // After 32768 of 131072 bytes the callback gets 0.25; a total of zero or unset
                    // sends no progress.
                    if (total > 0) onProgress((written.toFloat() / total).coerceIn(0f, 1f))
                    // Interruption is checked once per chunk, so a cancelled caller stops after at
                    // most one more 64 KiB read. The throw reaches the finally block, which
                    // deletes the partial file.
                    if (Thread.currentThread().isInterrupted) throw InterruptedException()
                }
            }
            ok = true
        } finally {
            if (!ok) dest.delete() // 失败/取消 → 不留半截文件
            // Close errors are swallowed so they cannot replace the original exception or fail a
            // finished copy.
            runCatching { ds.close() }
        }
    }

    fun manager(ctx: Context): DownloadManager = downloads ?: synchronized(this) {
        downloads ?: DownloadManager(
            ctx.applicationContext,
            StandaloneDatabaseProvider(ctx.applicationContext),
            cache(ctx),
            http(ctx),
            Executors.newFixedThreadPool(2),
        ).apply {
            maxParallelDownloads = 2 // 最多并行 2 路，不打爆带宽
            addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                    // Each change replaces the QUEUED value set by download with the manager's
                    // real state.
                    states[download.request.id] = download.state
                }
                override fun onDownloadRemoved(manager: DownloadManager, download: Download) { states.remove(download.request.id) }
            })
            // Assigned before refresh, because refresh calls manager again. On the same thread the
            // lock is reentrant, and the now-set field returns this instance instead of building a
            // second one.
            downloads = this
            refresh(ctx) // 冷启动回灌已下载集合
        }
    }

    /** 从 index 灌入全部下载状态（冷启动后亮出下载标记） */
    fun refresh(ctx: Context) {
        // Any failure reading the index is swallowed, leaving states as it was.
        runCatching {
            manager(ctx).downloadIndex.getDownloads().use { cur ->
                while (cur.moveToNext()) { states[cur.download.request.id] = cur.download.state }
            }
        }
    }

    fun download(ctx: Context, id: String, url: String, title: String) {
        val req = DownloadRequest.Builder(id, Uri.parse(url))
            .setCustomCacheKey(id)
            .setData(title.toByteArray()) // 标题附带
            .build()
        // Marked queued at once so the UI shows it before the service has processed the request.
        states[id] = Download.STATE_QUEUED
        DownloadService.sendAddDownload(ctx, OfflineDownloadService::class.java, req, false)
    }

    fun remove(ctx: Context, id: String) {
        states.remove(id)
        DownloadService.sendRemoveDownload(ctx, OfflineDownloadService::class.java, id, false)
    }

    /** 已用空间（字节） */
    fun usedBytes(ctx: Context): Long = runCatching { synchronized(cache(ctx)) { cache(ctx).cacheSpace } }.getOrDefault(0L)

    fun limitGb(ctx: Context): Int = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LIMIT_GB, DEFAULT_LIMIT_GB)

    fun setLimitGb(ctx: Context, gb: Int) { ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LIMIT_GB, gb).apply() }
}
