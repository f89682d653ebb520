/*
 * Runs a persistent upload queue. Callers either copy picked content into a private directory or
 * point at an existing torrent file, insert one UploadJob row per file, and then wake both the
 * in-process UploadEngine and a unique WorkManager job named "uploads". Three switches in the
 * "uploads" preferences shape the worker constraints and networkAllows, and each setter re-kicks
 * the queue and reschedules Backup so the new rules apply at once. Every row carries its owner's
 * account id, and the enqueue paths recheck the signed-in id between steps, failing with
 * attachment_account_changed when it changed. Helpers retry, pause, cancel and restage rows and
 * reap orphaned staged files; unstage deletes only under cacheDir or filesDir and never under the
 * torrent directory.
 */
package app.renvatia.work

import android.content.ContentUris
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import androidx.room.withTransaction
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.renvatia.LogBus
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.media.MediaOriginal
import app.renvatia.net.AdultApi
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.UploadApi
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Apart from the ownedQueue mutex this holds no state; everything durable lives in the preferences
 * file and the upload database.
 */
object Uploads {
    /**
     * Keys "wifi_all", "wifi_large" and "charging" default to false, true and false respectively.
     */
    private const val PREFS = "uploads"
    /** With [wifiOnlyLarge], files bigger than this wait for an unmetered network. */
    const val WIFI_ONLY_ABOVE = 50L * 1024 * 1024

    /**
     * When true, kick and backstop require an UNMETERED network for every worker run, and
     * networkAllows refuses any metered link whatever the size.
     */
    fun wifiOnlyAll(ctx: Context) = ctx.getSharedPreferences(PREFS, 0).getBoolean("wifi_all", false)
    /**
     * apply() updates the in-memory preferences at once, so the kick that follows already builds
     * its constraints from the new value.
     */
    fun setWifiOnlyAll(ctx: Context, v: Boolean) {
        ctx.getSharedPreferences(PREFS, 0).edit().putBoolean("wifi_all", v).apply()
        kick(ctx); Backup.schedule(ctx)
    }
    /**
     * Defaults to true, so large files wait for an unmetered network unless the user turns this
     * off.
     */
    fun wifiOnlyLarge(ctx: Context) = ctx.getSharedPreferences(PREFS, 0).getBoolean("wifi_large", true)
    fun setWifiOnlyLarge(ctx: Context, v: Boolean) {
        ctx.getSharedPreferences(PREFS, 0).edit().putBoolean("wifi_large", v).apply()
        kick(ctx); Backup.schedule(ctx)
    }

    /** Only drain the queue while the phone charges. */
    fun chargingOnly(ctx: Context) = ctx.getSharedPreferences(PREFS, 0).getBoolean("charging", false)
    /**
     * When set, kick and backstop add a charging requirement to the worker.
     */
    fun setChargingOnly(ctx: Context, v: Boolean) {
        ctx.getSharedPreferences(PREFS, 0).edit().putBoolean("charging", v).apply()
        kick(ctx); Backup.schedule(ctx)
    }

    /**
     * Checks the active network for a file of size bytes. Example with defaults on mobile data: a
     * 60 MiB file (62,914,560 bytes, above 52,428,800) gives false, and a 10 MiB file gives true.
     */
    fun networkAllows(ctx: Context, size: Long): Boolean {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        // No active network gives null capabilities and so false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return false
        val meteredOk = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        if (wifiOnlyAll(ctx) && !meteredOk) return false
        if (wifiOnlyLarge(ctx) && size > WIFI_ONLY_ABOVE && !meteredOk) return false
        return true
    }

    /**
     * Stages a private copy of each of [uris] and queues an upload row for the
     * signed-in account. [then] is where the finished file goes, e.g.
     * "chat:<peer>|..." or "movie-subtitle-job:<local-job-id>". Returns the
     * accepted source URIs.
     */
    suspend fun enqueue(context: Context, uris: List<Uri>, category: String, then: String? = null, folderId: String? = null, expectedOwner: String? = null, movieMatch: String? = null): List<Uri> =
        withContext(Dispatchers.IO) {
        // A signed-out caller that expected an account fails loudly; one that expected none gets
        // an empty list and nothing is queued.
        val owner = RenvaTiaAuth.userId(context) ?: if (expectedOwner != null) {
            throw IllegalStateException("attachment_account_changed")
        } else return@withContext emptyList()
        val accepted = mutableListOf<Uri>()
        if (expectedOwner != null && expectedOwner != owner) throw IllegalStateException("attachment_account_changed")
        val dao = UploadDatabase.get(context).jobs()
        var first = true
        // The owner is checked again before each file, so a sign-out or account switch mid-batch
        // stops the rest, while rows already inserted stay queued.
        uris.forEach { src ->
            if (RenvaTiaAuth.userId(context) != owner) throw IllegalStateException("attachment_account_changed")
            // If describe throws, the raw src is copied instead and the row falls back to the name
            // "upload" and the octet-stream mime.
            val source = runCatching { MediaOriginal.describe(context, src) }.getOrNull()
            val readable = source?.uri ?: src
            val staged = stage(context, readable, source?.name)
            // For chat and adult categories an unreadable file makes the whole call throw, and
            // files accepted earlier keep their rows; other categories skip the file and go on.
            if (staged == null) {
                if (category == "chat" || category.startsWith("play/xxx/")) {
                    throw IOException("Cannot read selected media")
                }
                return@forEach
            }
            // Cancellation between the copy and the insert would leave an orphaned staged file, so
            // the copy is removed before the cancellation propagates.
            try {
                currentCoroutineContext().ensureActive()
            } catch (cancelled: CancellationException) {
                unstage(context, staged.toString())
                throw cancelled
            }
            // A final owner check just before the insert covers an account change during a long
            // copy.
            if (RenvaTiaAuth.userId(context) != owner) {
                unstage(context, staged.toString())
                throw IllegalStateException("attachment_account_changed")
            }
            // size is taken from the staged copy rather than source metadata; path is non-null
            // because stage always returns a file URI.
            dao.insert(
                UploadJob(
                    uri = staged.toString(),
                    name = source?.name ?: "upload",
                    mime = source?.mime ?: "application/octet-stream",
                    size = File(staged.path!!).length(),
                    category = category,
                    folderId = folderId,
                    then = then,
                    capturedAt = source?.capturedAt,
                    gpsLat = source?.gpsLat,
                    gpsLng = source?.gpsLng,
                    sourceUri = (source?.uri ?: src).toString(),
                    ownerId = owner,
                    movieMatch = movieMatch
                )
            )
            // The caller gets back the original picked URIs, not the staged or described ones.
            accepted += src
            // Only the first accepted row schedules the worker.
            if (first) {
                kick(context)
                first = false
            } else {
                // Later rows only need the in-process engine woken.
                UploadEngine.start(context)
            }
        }
        // This runs even when every file was skipped, so the engine is woken and a worker is
        // requested for any batch.
        kick(context)
        accepted
    }

    // Queues photos and videos for the adult library; [folderId] becomes an
    // "adult:" completion target.
    suspend fun enqueueAdult(context: Context, uris: List<Uri>, folderId: String? = null) {
        withContext(Dispatchers.IO) {
            val owner = RenvaTiaAuth.userId(context)
            AdultApi.headers(context)
            AdultApi.ensureUploadTicket(context)
            // Classify before queueing, so a non-media pick queues nothing.
            val described = uris.map { it to MediaOriginal.describe(context, it).mime.lowercase() }
            val image = setOf("image/jpeg", "image/png", "image/webp", "image/gif", "image/avif", "image/heic", "image/heif", "image/bmp", "image/tiff")
            val video = setOf("video/mp4", "video/webm", "video/quicktime", "video/x-matroska", "video/3gpp", "video/x-msvideo", "video/mpeg", "video/x-m4v")
            // A single non-media item rejects the whole batch. Mimes are lowercased first, so
            // "IMAGE/JPEG" counts as image/jpeg.
            if (described.any { it.second !in image && it.second !in video }) {
                throw ApiClient.ApiException(400, "adult_media_only", context.getString(R.string.adult_mediaOnly))
            }
            // Each file is enqueued alone with the owner read at the start as expectedOwner, so a
            // sign-out or account switch mid-batch fails with attachment_account_changed.
            described.forEach { (uri, mime) ->
                AdultApi.headers(context)
                // Example: video/quicktime with folderId "42" gives category "play/xxx/video" and
                // target "adult:42"; a null folderId gives a null target.
                val category = if (mime in video) "play/xxx/video" else "play/xxx/image"
                val then = folderId?.let { "adult:$it" }
                enqueue(context, listOf(uri), category, then, expectedOwner = owner)
            }
        }
    }

    /**
     * Queues a file that already exists on disk, without copying it. Only a regular
     * file inside [expectedOwner]'s private torrent directory is accepted, and the
     * row is tagged with that account.
     *
     * A row for the same file and completion target is reused: a different
     * [movieMatch] is applied through chooseMovie (torrent_busy when refused), and
     * a failed or paused row is retried.
     */
    suspend fun enqueueOwned(
        context: Context,
        file: File,
        name: String,
        category: String,
        then: String?,
        expectedOwner: String,
        start: Boolean = true,
        movieMatch: String? = null
    ): Long = withContext(Dispatchers.IO) {
        // The duplicate lookup and the insert below run under one mutex, so two concurrent calls
        // for the same file cannot both insert.
        ownedQueue.withLock {
            // Refuse when the signed-in account is no longer the expected one.
            if (RenvaTiaAuth.userId(context) != expectedOwner) throw IllegalStateException("attachment_account_changed")
            // The directory name is the lowercase hex SHA-256 of the UTF-8 owner id, 64
            // characters; "%02x" keeps the leading zero of each byte.
            val fullDigest = MessageDigest.getInstance("SHA-256").digest(expectedOwner.toByteArray(Charsets.UTF_8))
            val accountDirectory = File(context.filesDir, "torrent/${fullDigest.joinToString("") { "%02x".format(it) }}").canonicalFile
            val canonical = file.canonicalFile
            // Canonical paths resolve links and "..", and the trailing separator stops the
            // directory itself or a sibling such as "<dir>x" from matching. Missing or non-regular
            // files fail the same way.
            if (!canonical.isFile || !canonical.path.startsWith("${accountDirectory.path}${File.separator}")) {
                throw IllegalArgumentException("torrent_incomplete")
            }
            val fileUri = Uri.fromFile(canonical).toString()
            val dao = UploadDatabase.get(context).jobs()
            // A row counts as a duplicate when it has the same file URI and either the same target
            // or a target that is also in the movie-subtitle family. Only the first list the
            // owner's flow emits is searched.
            dao.all(expectedOwner, true).first().firstOrNull { it.uri == fileUri && (it.then == then || (then?.startsWith("movie-subtitle") == true && it.then?.startsWith("movie-subtitle") == true)) }?.let { existing ->
                if (movieMatch != null && movieMatch != existing.movieMatch && dao.chooseMovie(existing.id, expectedOwner, movieMatch) != 1) {
                    throw IllegalStateException("torrent_busy")
                }
                // Rows in any other state are left as they are, and their id is returned.
                if (existing.state == "failed" || existing.state == "paused") {
                    dao.retry(existing.id)
                    if (start) kick(context)
                }
                return@withContext existing.id
            }
            // Example: "Movie.EN.SRT" gives "srt", which maps to application/x-subrip. A name
            // without a dot gives "", which falls through to MimeTypeMap and then to octet-stream.
            val extension = name.substringAfterLast('.', "").lowercase()
            val mime = when(extension) { "srt" -> "application/x-subrip"; "ass", "ssa" -> "text/x-ssa"; "mkv" -> "video/x-matroska"; else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream" }
            // Reading the parent job and inserting the child happen in one transaction, so the
            // parent's state and fileId cannot change in between.
            val id = UploadDatabase.get(context).withTransaction {
            // "movie-subtitle-job:12" gives parent id 12. A non-numeric tail or a missing row
            // leaves movieJob null, and the owner check below then rejects it.
            val movieJob = then?.takeIf { it.startsWith("movie-subtitle-job:") }?.substringAfterLast(':')?.toLongOrNull()?.let { dao.byId(it) }
            if (then?.startsWith("movie-subtitle-job:") == true && (movieJob?.ownerId != expectedOwner)) throw IllegalArgumentException("attachment_account_changed")
            // If the parent already finished with a fileId, the target is rewritten straight to
            // "movie-subtitle:<fileId>".
            val storedThen = if (movieJob?.state == "done" && movieJob.fileId != null) "movie-subtitle:${movieJob.fileId}" else then
            dao.insert(UploadJob(uri = fileUri, name = name, mime = mime, size = canonical.length(), category = category, then = storedThen, sourceUri = fileUri, ownerId = expectedOwner, movieMatch = movieMatch))
            }
            if (start) kick(context)
            id
        }
    }

    /** Copies [uri] into the private uploads directory; null when it cannot be read. */
    internal fun stage(context: Context, uri: Uri, name: String?): Uri? = runCatching {
        // Each copy gets a fresh UUID name, keeping an extension only when it is 1 to 5
        // characters: "clip.mp4" keeps ".mp4", while "x.gzipped" keeps none. Any exception,
        // including a null stream, turns into null.
        val dir = File(context.filesDir, "uploads").apply { mkdirs() }
        val extension = name?.substringAfterLast('.', "")?.takeIf { it.length in 1..5 }?.let { ".$it" }.orEmpty()
        val copy = File(dir, "${UUID.randomUUID()}$extension")
        checkNotNull(context.contentResolver.openInputStream(uri)).use { input ->
            copy.outputStream().use { input.copyTo(it, 8192) }
        }
        Uri.fromFile(copy)
    }.getOrNull()

    suspend fun retryChat(context: Context, clientId: String) {
        val owner = RenvaTiaAuth.userId(context) ?: return
        // Only the signed-in account's failed row with this chat client id is retried; with no
        // match nothing is called.
        UploadDatabase.get(context).jobs().failed().firstOrNull { it.ownerId == owner && it.chatClient() == clientId }?.let {
            ChatHub.pendingUpload(clientId, false)
            retry(context, it.id)
        }
    }

    /**
     * refile is launched without waiting and only while AdultApi.unlocked; its errors are dropped,
     * and the engine starts without waiting for it.
     */
    fun kick(ctx: Context) {
        if (AdultApi.unlocked) {
            CoroutineScope(Dispatchers.IO).launch { runCatching { UploadDatabase.get(ctx).jobs().refile() } }
        }
        // Start the in-process engine, then make sure a worker is queued as well.
        UploadEngine.start(ctx)
        // The request runs expedited where quota allows and as normal work otherwise.
        val req = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(if (wifiOnlyAll(ctx)) NetworkType.UNMETERED else NetworkType.CONNECTED)
                .setRequiresCharging(chargingOnly(ctx))
                .build())
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("uploads")
            .build()
        // KEEP drops this request when "uploads" work is already enqueued or running, so repeated
        // kicks cost little.
        WorkManager.getInstance(ctx).enqueueUniqueWork("uploads", ExistingWorkPolicy.KEEP, req)
    }

    /** Schedules a worker pass after [delayMs], keeping one that is already queued. */
    fun backstop(ctx: Context, delayMs: Long) {
        // Unlike kick, this request is not expedited, which WorkManager does not allow together
        // with an initial delay.
        val req = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(if (wifiOnlyAll(ctx)) NetworkType.UNMETERED else NetworkType.CONNECTED)
                .setRequiresCharging(chargingOnly(ctx))
                .build())
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .addTag("uploads")
            .build()
        // Because of KEEP, the delay applies only when no uploads work is pending.
        WorkManager.getInstance(ctx).enqueueUniqueWork("uploads", ExistingWorkPolicy.KEEP, req)
    }

    /** Resumes every paused row and kicks the queue. */
    suspend fun resumeAll(context: Context) {
        UploadDatabase.get(context).jobs().resumeAll()
        kick(context)
    }

    // Serializes enqueueOwned so the lookup and the insert cannot interleave.
    private val ownedQueue = Mutex()

    /** Resets a failed row in place and kicks the queue. */
    suspend fun retry(context: Context, id: Long) {
        UploadDatabase.get(context).jobs().retry(id)
        kick(context)
    }

    /** Pause one backlog row or all of them while preserving their original handles. */
    suspend fun pause(context: Context, id: Long) {
        // Unlike pauseAll, this leaves the worker scheduled.
        UploadDatabase.get(context).jobs().pause(id)
    }
    suspend fun pauseAll(context: Context) {
        UploadDatabase.get(context).jobs().pauseAll()
        // Cancelling the unique work stops the WorkManager side; the in-process engine is not
        // stopped here.
        WorkManager.getInstance(context).cancelUniqueWork("uploads")
    }

    suspend fun clearDone(context: Context) {
        UploadDatabase.get(context).jobs().clearDone()
    }

    /** Removes one row and its private staged copy, then aborts its backend multipart session. */
    suspend fun cancel(context: Context, id: Long) {
        // Child subtitle rows are cancelled first, then the row is deleted, and cleanup then works
        // from the job read before the delete.
        val dao = UploadDatabase.get(context).jobs()
        val job = dao.byId(id)
        val jobOwner = job?.ownerId
        // Subtitle rows waiting on this job name it as "movie-subtitle-job:<id>".
        if (job != null && jobOwner != null) dao.cancelSubtitleJobs(jobOwner, "movie-subtitle-job:$id")
        dao.delete(id)
        if (job == null) return
        // The peer is parsed from a target such as "chat:p1|x", which gives "p1"; a chat row with
        // a null target throws here.
        if (job.category == "chat") job.chatClient()?.let { chatClient ->
            ChatHub.discardUpload(job.ownerId, checkNotNull(job.then).substringAfter("chat:").substringBefore('|'), chatClient)
        }
        // unstage skips torrent paths, so a torrent file behind an owned row survives the cancel.
        unstage(context, job.uri)
        if (job.category == "chat") job.sourceUri?.let { ChatCapture.deleteSource(context, it.toUri()) }
        // Abort failures are ignored, because the local row is already gone.
        job.sessionId?.let { runCatching { UploadApi.abort(context, it) } }
    }

    /** Finished uploads headed for [then] for the signed-in account; 0 while signed out. */
    fun finished(ctx: Context, then: String): Flow<Int> =
        RenvaTiaAuth.userId(ctx)?.let { UploadDatabase.get(ctx).jobs().doneFor(it, then) } ?: flowOf(0)

    /**
     * Returns a staged URI for [job]: its current copy while that is still on disk,
     * otherwise a fresh copy from its source, or for anything but chat and adult
     * uploads from the gallery file of the same name and size. Null when none opens.
     */
    fun restageIfMissing(ctx: Context, job: UploadJob): String? {
        val path = job.uri.toUri().path
        if (path != null && File(path).exists()) return job.uri // still staged, untouched
        // Torrent downloads are not staged copies and cannot be restaged. Compare
        // canonical paths so a link cannot slip past the check.
        if (path != null && File(path).canonicalPath.startsWith(File(ctx.filesDir, "torrent").canonicalPath + File.separator)) {
            return null
        }
        // If the source no longer opens, the code logs it and falls through to the gallery search.
        job.sourceUri?.let { uri ->
            stage(ctx, uri.toUri(), job.name)?.let { return it.toString() }
        }
        if (job.sourceUri != null) {
            LogBus.log("UP", "source of ${job.safeLabel} would not open")
        }
        // Chat and adult uploads are never matched by name and size, so they end here as null.
        if (job.category == "chat" || job.category.startsWith("play/xxx/")) return null
        val original = findInGallery(ctx, job.name, job.size) ?: run {
            LogBus.log("UP", "original of ${job.safeLabel} unavailable")
            return null
        }
        val staged = stage(ctx, original, job.name) ?: run {
            LogBus.log("UP", "original of ${job.safeLabel} would not open")
            return null
        }
        LogBus.log("UP", "restaged ${job.safeLabel}")
        return staged.toString()
    }

    /**
     * The gallery row whose display name and byte size match, viewed as the
     * original rather than a re-encoded copy. Null without a positive size.
     */
    private fun findInGallery(ctx: Context, name: String, size: Long): Uri? = runCatching {
        // Rows are matched on display name and then size, and the first row whose size matches
        // wins; video rows get a Video content URI, and all other rows get an Images URI.
        ctx.contentResolver.query(
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
            arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE),
            "${MediaStore.Files.FileColumns.DISPLAY_NAME} = ?", arrayOf(name), null
        )?.use { cursor ->
            var found: Uri? = null
            while (cursor.moveToNext()) {
                val contentId = cursor.getLong(0)
                val candidate = ContentUris.withAppendedId(
                    if (cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentId)
                // A size of zero or less never matches, so such a lookup always returns null.
                if (size > 0 && cursor.getLong(1) == size) { found = candidate; break }
            }
            // On Android Q and later this asks MediaStore for the unredacted original; if the
            // request throws, the plain URI is used.
            if (found != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                runCatching { MediaStore.setRequireOriginal(found) }.getOrDefault(found)
            else found
        }
    }.onFailure { LogBus.log("UP", "gallery lookup: ${it.javaClass.simpleName}") }.getOrNull()

    /**
     * Requeues failed rows whose staged copy is gone; the worker restages each
     * from its source when that still opens. Stale staged copies that no row
     * refers to are reaped first.
     */
    fun resumeIfPending(ctx: Context) {
        // All of this runs detached on the IO dispatcher, so the caller returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // Reap staged copies older than an hour that no row refers to.
                runCatching {
                    // Only paths of files that some row still refers to are kept.
                    val staged = UploadDatabase.get(ctx).jobs().allUris().mapNotNull { it.toUri().path }.toSet()
                    // The cutoff is one hour, so a copy being staged right now, and not yet in any
                    // row, is left alone.
                    val cutoff = System.currentTimeMillis() - 60L * 60 * 1000
                    File(ctx.filesDir, "uploads").listFiles()
                        ?.filter { it.path !in staged && it.lastModified() < cutoff }
                        ?.forEach { it.delete() }
                }
                val dao = UploadDatabase.get(ctx).jobs()
                // Only failed rows whose staged file is gone, or whose URI has no path, are reset
                // to retry.
                dao.failed().filter { job ->
                    val path = job.uri.toUri().path
                    path == null || !File(path).exists()
                }.forEach {
                    LogBus.log("UP", "requeue ${it.safeLabel}: its copy is missing, looking for the original")
                    dao.retry(it.id)
                }
            }.onFailure { LogBus.log("ERR", "requeue failed uploads: ${it.message}") }
            // The engine is started even when the requeue step failed.
            UploadEngine.start(ctx)
        }
    }

    /**
     * Deletes a file only when its canonical path lies strictly inside cacheDir or filesDir and
     * outside the torrent directory. URIs without a path are ignored, and all errors are
     * swallowed.
     */
    fun unstage(ctx: Context, uri: String) { runCatching {
        val path = uri.toUri().path
        if (path != null) {
            val target = File(path).canonicalFile
            val accounts = File(ctx.filesDir, "torrent").canonicalPath
            val child = File.separator
            // Torrent downloads can be referenced by rows; they are never deleted here.
            if (target.path.startsWith("$accounts$child")) return@runCatching
            listOf(ctx.cacheDir, ctx.filesDir).any { root ->
                target.path.startsWith(root.canonicalPath + child)
            }.let { if (it) target.delete() }
        }
    } }
}
