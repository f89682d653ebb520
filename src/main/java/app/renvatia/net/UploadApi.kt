/*
 * Turns a content URI into upload metadata, then carries out an upload whose shape the server
 * decides. An existing session is looked up first. Otherwise a multipart session is opened at or
 * above the size threshold, and smaller files are presigned. The result is one streamed PUT, no
 * transfer at all for a deduplicated file, or parallel part PUTs with retries and progress
 * checkpoints, followed by a complete call that returns the file id. Every control call goes
 * through postImpl, which checks that the signed-in account still equals expectedOwner and runs
 * the request under NonCancellable. Part PUTs running at the same time report progress into one
 * per-part byte array guarded by a single lock.
 */
package app.renvatia.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.renvatia.LogBus
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONArray
import org.json.JSONObject

/**
 * The public upload surface (describe / upload / abort).
 */
object UploadApi {

    /** Picked upload params. */
    class Picked(
        val uri: Uri,
        val name: String,
        val mime: String,
        val size: Long,
        val capturedAt: String?,
        val gpsLat: Double? = null,
        val gpsLng: Double? = null,
        val folderId: String? = null,
        /** Pre-computed sha256. null = computed in upload(). */
        val sha256: String? = null,
    )

    /** At/above this size we use server multipart; below it a single PUT. */
    const val MULTIPART_THRESHOLD = 16L * 1024 * 1024
    /**
     * Only a size from 1 up to this limit (67,108,864 bytes) is hashed when no sha256 was
     * precomputed. A zero-size or larger source gets no hash, so presign omits sha256 and
     * Done.sha256 is null.
     */
    private const val SHA256_LIMIT = 64L * 1024 * 1024
    /** Each part gets this many tries before the whole upload fails. */
    private const val PART_TRIES = 3

    /** HTTP/1.1 so each in-flight part PUT gets its own socket instead of sharing one
     *  multiplexed HTTP/2 connection. No redirects are followed. */
    private val http: OkHttpClient = OkHttpClient.Builder()
        .protocols(listOf(Protocol.HTTP_1_1))
        .dispatcher(Dispatcher().apply { maxRequests = 12; maxRequestsPerHost = 8 })
        .connectionPool(ConnectionPool(8, 5, TimeUnit.MINUTES))
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    /** The foreground bulk transport for non-chat uploads. */
    internal val foregroundHttp: OkHttpClient = http.newBuilder()
        .dispatcher(Dispatcher().apply { maxRequests = 4; maxRequestsPerHost = 4 })
        .build()

    /** The chat media transport — deliberately thin: at most two requests at a time. */
    internal val chatHttp: OkHttpClient = http.newBuilder()
        .dispatcher(Dispatcher().apply { maxRequests = 2; maxRequestsPerHost = 2 })
        .build()

    /**
     * The chat category always uses chatHttp, even in the background. Other uploads use the base
     * client (12 requests, 8 per host) in the background and foregroundHttp (4/4) otherwise. The
     * derived clients reuse http's connection pool and timeouts but have their own dispatchers.
     */
    internal fun transport(category: String, background: Boolean): OkHttpClient =
        when { category == "chat" -> chatHttp; background -> http; else -> foregroundHttp }

    /** Short description of the active network for the per-part rate log. */
    private fun network(ctx: Context): String = runCatching {
        // Any exception, such as a missing service, turns into "?" through getOrDefault. Null
        // capabilities for the active network return "no network" instead.
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "no network"
        // The first matching transport wins in this order, so a network reporting several
        // transports gets the earliest label. Bandwidths are integer-divided by 1000, so 25,600
        // kbps shows as 25.
        val kind = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
        "$kind ${caps.linkDownstreamBandwidthKbps / 1000}\u2193/${caps.linkUpstreamBandwidthKbps / 1000}\u2191 Mbps"
    }.getOrDefault("?")

    /** Hex SHA-256 of the content at [uri], or null if it can't be read. */
    private fun sha256(ctx: Context, uri: Uri): String? = runCatching {
        val md = MessageDigest.getInstance("SHA-256")
        // A null stream makes !! throw inside runCatching, so an unreadable URI yields null rather
        // than an exception.
        ctx.contentResolver.openInputStream(uri)!!.use { input ->
            val buf = ByteArray(256 * 1024)
            while (true) {
                val n = input.read(buf)
                // read returns -1 at end of stream, which ends the loop. The digest then covers
                // exactly the bytes read.
                if (n <= 0) break
                md.update(buf, 0, n)
            }
        }
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
        // string.
        md.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()

    /** Streams `length` bytes of the picked source starting at `offset`. */
    private fun streamBody(ctx: Context, picked: Picked, offset: Long, length: Long, mime: String?,
        onSent: (Long) -> Unit) = object : RequestBody() {
        // A null mime gives no Content-Type. Multipart part PUTs pass null here.
        override fun contentType(): MediaType? = mime?.toMediaTypeOrNull()
        // The declared length must match what writeWindow writes for this window, or the request
        // fails.
        override fun contentLength(): Long = length
        override fun writeTo(sink: BufferedSink) {
            // Every writeTo opens a new stream from the URI, so each attempt starts again from the
            // source at offset. The value passed to onSent is used by callers as the bytes sent so
            // far in this window.
            ctx.contentResolver.openInputStream(picked.uri)!!.use {
                MultipartTransfer.writeWindow(it, offset, length, sink, onSent)
            }
        }
    }

    /** Resolve content URI metadata (name, MIME, size, capture time). */
    fun describe(ctx: Context, uri: Uri): Picked {
        // A provider that reports no type falls back to the generic binary MIME.
        val type = ctx.contentResolver.getType(uri) ?: "application/octet-stream"
        // These defaults remain if the query returns no cursor, no row, or lacks the columns.
        var name = "upload"
        var size = 0L
        ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) {
                // getColumnIndex returns -1 for an absent column, and takeIf skips the read in
                // that case.
                name = it.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { i -> i >= 0 }?.let(it::getString) ?: name
                size = it.getColumnIndex(OpenableColumns.SIZE).takeIf { i -> i >= 0 }?.let(it::getLong) ?: 0L
            } }
        // MediaStore DATE_TAKEN — null when the provider doesn't have it.
        val taken = try {
            // This is a separate query inside try, so a provider that rejects the DATE_TAKEN
            // column or throws only loses the capture time, not the name and size.
            ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATE_TAKEN), null, null, null)
                ?.use { if (it.moveToFirst()) it.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                    .takeIf { i -> i >= 0 && !it.isNull(i) }?.let(it::getLong) else null }
        } catch (_: Throwable) { null }
        // Some providers report no size; fall back to the descriptor's stat size.
        if (size == 0L) ctx.contentResolver.openFileDescriptor(uri, "r")?.use { size = it.statSize }
        // A zero or negative timestamp counts as absent. A positive millisecond value is formatted
        // in UTC with a literal Z suffix.
        val isoTaken = taken?.takeIf { it > 0 }?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it))
        }
        // GPS, folder and sha256 keep their null defaults. Callers that have them build Picked
        // themselves.
        return Picked(uri, name, type, size, isoTaken)
    }

    /** Non-null result of [upload] — the minted file id + its sha256 (null for an
     *  over-cap/unhashed source). */
    class Done(val fileId: String, val sha256: String?)

    /**
     * Upload `picked` into `category` and complete it.
     * `sessionId` resumes a prior server session; `onSession` fires with the live id so
     * the caller can persist it.
     * @param expectedOwner the account this transfer was enqueued under. Every control
     *  call re-checks it and stops the upload if the account changed.
     */
    suspend fun upload(ctx: Context, picked: Picked, category: String, sessionId: String? = null,
        onSession: (String) -> Unit = {}, onProgress: (Long, Long) -> Unit = { _, _ -> },
        expectedOwner: String = RenvaTiaAuth.userId(ctx).orEmpty(), background: Boolean = false): Done =
        withContext(Dispatchers.IO) {
            // Transport picked once for this upload.
            val transferHttp = transport(category, background)
            // /play/xxx/ uploads carry the adult headers (AdultApi.uploadHeaders).
            val adult = category.startsWith("play/xxx/")
            // Whole-file SHA-256 for dedup at presign; reuse a precomputed one when given.
            val sha256 = picked.sha256 ?: (if (picked.size in 1..SHA256_LIMIT) UploadApi.sha256(ctx, picked.uri) else null)

            // 1) Get the upload plan (single / resume / fresh-multipart). A rolled-over session
            //    (upload_expired/aborted/not_found) is dropped and a fresh session is opened below.
            var prior: JSONObject? = null
            // Session lookup is tried only for a given sessionId. The three listed error codes
            // mean the session is gone and yield null. Any other failure propagates and ends the
            // upload.
            if (sessionId != null) prior = runCatching {
                postImpl(ctx, adult, "/api/uploads/session/$sessionId", JSONObject(), expectedOwner).optJSONObject("upload")
            }.getOrElse { e ->
                if (e is ApiClient.ApiException && e.code in setOf("upload_expired", "upload_aborted", "upload_not_found")) null else throw e
            }
            var up = prior
            // This takes the multipart route for sizes at or above 16,777,216 bytes. For example,
            // a 16 MiB file goes through resume, while one byte less is presigned.
            if (up == null && picked.size >= MULTIPART_THRESHOLD) {
                // At/above the threshold: open (or resume) a server multipart session.
                up = postImpl(ctx, adult, "/api/uploads/resume", JSONObject().put("filename", picked.name)
                    .put("sizeBytes", picked.size).put("category", category).apply { picked.folderId?.let { put("folderId", it) } }, expectedOwner)
                    .optJSONObject("upload")
            }
            // This is true whenever an existing session or the resume endpoint supplied the plan,
            // including a fresh multipart session opened just above.
            val resumed = up != null
            if (up == null) {
                // Unlike the earlier optJSONObject calls, getJSONObject throws if the response
                // lacks "upload", so presign must always produce a plan.
                up = postImpl(ctx, adult, "/api/uploads/presign", JSONObject().put("filename", picked.name)
                    .put("mime", picked.mime).put("sizeBytes", picked.size).put("category", category)
                    .apply { picked.capturedAt?.let { put("capturedAt", it) }; picked.folderId?.let { put("folderId", it) }
                        // GPS is sent only when both coordinates are present, never one alone.
                        if (picked.gpsLat != null && picked.gpsLng != null) { put("gpsLat", picked.gpsLat); put("gpsLng", picked.gpsLng) }
                        // Whole-file dedup; omitted when no hash was computed.
                        if (sha256 != null) put("sha256", sha256) }, expectedOwner)
                    .getJSONObject("upload")
            }
            // Both fields are required. A plan without them throws a JSONException out of upload.
            val id = up.getString("id"); val mode = up.getString("mode")
            // Only a pending reservation is worth persisting; deduplicated/completed
            // return an existing file.
            if (mode != "deduplicated" && mode != "completed") onSession(id)
            LogBus.log("UP", "presign $mode $id${if (resumed) " (resumed)" else ""}")
            val fileId = when (mode) {
                "single" -> {
                    // A content-type among the server-supplied headers takes precedence over
                    // picked.mime for the PUT.
                    val hdrs = up.optJSONObject("headers") ?: JSONObject()
                    MultipartTransfer.put(transferHttp, up.getString("uploadUrl"), hdrs.optString("content-type", picked.mime),
                        streamBody(ctx, picked, 0, picked.size, picked.mime) { done -> onProgress(done, picked.size) })
                    // The single-mode complete sends only the uploadId, with no parts list.
                    postImpl(ctx, adult, "/api/uploads/complete", JSONObject().put("uploadId", id), expectedOwner).getJSONObject("file").getString("id")
                }
                "deduplicated", "completed" -> {
                    // No bytes to send: the server already has the file.
                    onProgress(picked.size, picked.size)
                    // In these modes the server names the existing file, so no bytes are sent and
                    // no complete call is made.
                    up.getString("existingFileId")
                }
                else -> { // multipart (fresh or resumed): upload only the parts not yet done.
                    onSession(id)
                    // Both values come from the server plan. The last part is shorter whenever the
                    // size is not a multiple of partSize.
                    val partSize = up.getLong("partSize"); val partCount = up.getInt("partCount")
                    // This map holds etags from earlier sessions first and gains new ones as parts
                    // finish. Concurrent part workers write to it under its own monitor.
                    val done = linkedMapOf<Int, String>()                       // partNumber -> etag
                    (up.optJSONArray("completed") ?: JSONArray()).let { a -> for (i in 0 until a.length()) { val o = a.getJSONObject(i); done[o.getInt("partNumber")] = o.getString("etag") } }
                    // Seed progress with bytes the prior sessions already sent.
                    val partBytes = LongArray(partCount + 1)             // bytes sent per 1-based part
                    // Each already-completed part is credited with its real length. With a 40 MiB
                    // file and 16 MiB parts, part 3 gets min(16, 40 − 32) = 8 MiB.
                    for ((pn, _) in done) partBytes[pn] = minOf(partSize, picked.size - (pn - 1).toLong() * partSize)
                    val progLock = Any()
                    synchronized(progLock) { onProgress(partBytes.sum(), picked.size) }
                    // Only part numbers without an etag are sent, in ascending order. The rate log
                    // treats the first of them specially.
                    val pending = (1..partCount).filter { it !in done }
                    val net = ctx.getSystemService(ConnectivityManager::class.java)!!
                    // Parallelism depends on whether the active network is metered.
                    val parts = MultipartTransfer.parallelism(net.isActiveNetworkMetered)
                    // urlsFor receives a list of part numbers and returns a map from number to
                    // presigned URL. sender uploads one part by its 1-based number and records
                    // its etag.
                    MultipartTransfer.send(pending, parts,
                        urlsFor = { nums ->
                            // Presigned URLs for the requested part numbers.
                            val j = postImpl(ctx, adult, "/api/uploads/parts", JSONObject().put("uploadId", id).put("partNumbers", JSONArray(nums)), expectedOwner).getJSONArray("parts")
                            val urls = linkedMapOf<Int, String>()
                            for (i in 0 until j.length()) j.getJSONObject(i).let { urls[it.getInt("partNumber")] = it.getString("uploadUrl") }
                            urls
                        },
                        sender = { idx, u ->
                            val offset = (idx - 1).toLong() * partSize
                            val len = minOf(partSize, picked.size - offset)
                            val t0 = System.currentTimeMillis()
                            var etag = ""
                            // Retry a failed part PUT with backoff; the source reopens at `offset`.
                            for (attempt in 1..PART_TRIES) {
                                // offset is (idx − 1) × partSize, and len is clipped to the
                                // remaining size. Each attempt builds a new body, so a retry
                                // streams the whole part again from the source.
                                try {
                                    // The etag returned here is what complete later needs for this
                                    // part.
                                    etag = MultipartTransfer.put(transferHttp, u, null,
                                        streamBody(ctx, picked, offset, len, null) { p ->
                                            synchronized(progLock) { partBytes[idx] = p; onProgress(partBytes.sum(), picked.size) }
                                        })
                                    // After success, the part is pinned to len and its etag
                                    // stored. A progress checkpoint is then posted, where only
                                    // cancellation propagates. The rate log runs for the first
                                    // pending part and every 25th, with elapsed time floored at 1
                                    // ms so the rate never divides by zero.
                                    break
                                } catch (e: IOException) {
                                    // Only IOExceptions are retried. On the third failure the
                                    // exception leaves sender and ends the upload.
                                    if (attempt == PART_TRIES) throw e
                                    // The part's count goes back to zero so the next attempt does
                                    // not add its bytes on top of the failed attempt's partial
                                    // bytes.
                                    synchronized(progLock) { partBytes[idx] = 0L; onProgress(partBytes.sum(), picked.size) }
                                    // 1 s, 2 s backoff.
                                    delay(1_000L * attempt)
                                }
                            }
                            // Pin the part to its confirmed bytes before recording the checkpoint.
                            synchronized(progLock) { partBytes[idx] = len; onProgress(partBytes.sum(), picked.size) }
                            synchronized(done) { done[idx] = etag }
                            // Per-part rate log: first part + every 25th.
                            val ms = System.currentTimeMillis() - t0
                            if (idx == pending.first() || idx % 25 == 0)
                                LogBus.log("UP", "part $idx/$partCount · ${len / (1024 * 1024)} MB in ${"%.1f".format(ms / 1000.0)} s · ${"%.2f".format(len / 1.048576e6 / (ms / 1000.0).coerceAtLeast(0.001))} MB/s per stream × $parts · ${network(ctx)}")
                            // Resume checkpoint; failures other than cancellation are ignored.
                            try { postImpl(ctx, adult, "/api/uploads/progress", JSONObject().put("uploadId", id).put("parts", JSONArray().put(JSONObject().put("partNumber", idx).put("etag", etag))), expectedOwner) } catch (e: CancellationException) { throw e } catch (_: Exception) {}
                        })
                    val arr = JSONArray()
                    // TreeMap orders the parts by number, because done holds prior etags first and
                    // new ones in completion order.
                    for ((pn, etag) in TreeMap(done)) arr.put(JSONObject().put("partNumber", pn).put("etag", etag))
                    // complete receives every part's etag, old and new, and returns the minted
                    // file id.
                    postImpl(ctx, adult, "/api/uploads/complete", JSONObject().put("uploadId", id).put("parts", arr), expectedOwner).getJSONObject("file").getString("id")
                }
            }
            // sha256 is null when the source was not hashed and no hash was precomputed.
            Done(fileId, sha256)
        }

    /** POST a control call under [NonCancellable]; refuses if the signed-in account is no
     *  longer [expectedOwner]. */
    private suspend fun postImpl(ctx: Context, adult: Boolean, path: String, body: JSONObject, expectedOwner: String): JSONObject {
        // The account check runs before any request. It throws
        // kotlinx.coroutines.CancellationException, an alias of the java.util.concurrent class, so
        // the checkpoint catch in upload rethrows it rather than ignoring it.
        if (RenvaTiaAuth.userId(ctx) != expectedOwner) {
            throw kotlinx.coroutines.CancellationException("upload account changed")
        }
        // Under NonCancellable, cancelling the upload does not interrupt a control call already
        // started. Cancellation takes effect at the next suspension point after the call returns.
        return withContext(NonCancellable) {
            // Adult headers are added only for play/xxx/ categories. The owner is passed along
            // with every call.
            ApiClient.call(ctx, "POST", path, body, headers = if (adult) AdultApi.uploadHeaders(ctx) else emptyMap(), owner = expectedOwner).json()
        }
    }

    /** Best-effort server-side abort (frees the quota reservation). */
    suspend fun abort(ctx: Context, uploadId: String) {
        // abort calls ApiClient.post directly, without the owner check, adult headers or
        // NonCancellable that postImpl applies.
        ApiClient.post(ctx, "/api/uploads/abort", JSONObject().put("uploadId", uploadId))
    }

}
