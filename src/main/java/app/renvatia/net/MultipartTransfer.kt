/*
 * Uploads a file in parts over HTTP. writeWindow streams one byte range of a source into an OkHttp
 * request body. send walks the part numbers in batches, fetches signed URLs for each batch and
 * hands each part with its URL to a caller-supplied sender. put performs one PUT and returns the
 * ETag from the response, after checking the URL against acceptsUpload.
 */
package app.renvatia.net

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink

object MultipartTransfer {

    /**
     * Accepts only an https URL on one fixed host with no user-info part; port and path are not
     * checked, and any parse failure yields false instead of throwing.
     */
    internal fun isProxyUrl(url: String): Boolean {
        return try {
            val uri = URI(url)
            uri.scheme == "https" && uri.host == "proxy.upload.example" && uri.userInfo == null
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * put consults this predicate before every request; it is a var so the check can be replaced,
     * and it defaults to isProxyUrl.
     */
    internal var acceptsUpload: (String) -> Boolean = ::isProxyUrl

    /**
     * Skips [offset] bytes of [input] and copies the next [length] bytes to [sink], reporting the
     * running byte count to [progress].
     */
    fun writeWindow(
        input: InputStream,
        offset: Long,
        length: Long,
        sink: BufferedSink,
        progress: (Long) -> Unit,
    ) {
        require(offset >= 0 && length >= 0)
        var skipped = 0L
        // A file stream is moved forward by setting its channel position, which needs no reads; if
        // that throws, skipped goes back to zero and the loop below does all the skipping.
        if (input is FileInputStream) {
            try {
                val channel = input.channel
                channel.position(channel.position() + offset)
                skipped = offset
            } catch (_: IOException) {
                skipped = 0L
            }
        }
        // skip may return 0 before the end of the stream, so a single read decides: -1 means the
        // source ends before offset, and any other result counts as one skipped byte.
        while (skipped < offset) {
            val step = input.skip(offset - skipped)
            if (step > 0) {
                skipped += step
            } else {
                if (input.read() < 0) throw IOException("upload source is truncated")
                skipped++
            }
        }
        val buffer = ByteArray(256 * 1024)
        var remaining = length
        var sent = 0L
        while (remaining > 0) {
            // Each read is capped at the 256 KiB buffer or the bytes still owed, for example 256,
            // 256 then 88 KiB for a 600 KiB window, so no byte past the window is consumed.
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            when {
                read < 0 -> throw IOException("upload source is truncated")
                read == 0 -> continue
                else -> {
                    sink.write(buffer, 0, read)
                    remaining -= read
                    sent += read
                    progress(sent)
                }
            }
        }
    }

    /**
     * Number of parts uploaded at once; lower when [networkThrottle] is set.
     */
    fun parallelism(networkThrottle: Boolean): Int =
        if (networkThrottle) 4 else 8

    /**
     * Uploads [parts] in batches of four times [parallel], fetching the signed URLs of each batch
     * through [urlsFor] and sending its parts with up to [parallel] workers.
     */
    suspend fun send(
        parts: List<Int>,
        parallel: Int,
        urlsFor: suspend (List<Int>) -> Map<Int, String>,
        sender: suspend (part: Int, url: String) -> Any?,
    ) {
        require(parallel in 1..8)
        // With parallel 4 and 50 parts the batches hold 16, 16, 16 and 2, and each batch finishes
        // before the next batch's URLs are requested.
        for (batch in parts.chunked(parallel * 4)) {
            val urls = urlsFor(batch)
            // If any URL in a batch is missing or blank, send fails with IllegalArgumentException
            // before any part of that batch is sent.
            require(batch.all { !urls[it].isNullOrBlank() }) { "Missing signed upload part" }
            // Workers claim indices atomically from this shared cursor, so each batch entry is
            // sent exactly once even when workers run at different speeds.
            val next = AtomicInteger(0)
            coroutineScope {
                // There are never more workers than parts, so the final batch of 2 starts only
                // two.
                val workers = (1..minOf(parallel, batch.size)).map {
                    async {
                        while (true) {
                            val slot = next.getAndIncrement()
                            if (slot >= batch.size) break
                            val part = batch[slot]
                            sender(part, urls.getValue(part))
                        }
                    }
                }
                // A failing sender cancels the other workers and its exception leaves send, so
                // later batches never start.
                workers.awaitAll()
            }
        }
    }

    suspend fun put(
        client: OkHttpClient,
        url: String,
        contentType: String?,
        body: RequestBody,
    ): String {
        return suspendCancellableCoroutine { cont ->
            if (!acceptsUpload(url)) {
                cont.resumeWithException(IOException("upload address is not the upload proxy"))
                return@suspendCancellableCoroutine
            }
            val request = Request.Builder().apply {
                url(url)
                method("PUT", body)
                if (contentType != null) header("Content-Type", contentType)
            }.build()
            val call = client.newCall(request)
            // Cancelling the coroutine cancels the HTTP call, and the callbacks then see
            // isCancelled and do not resume.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (cont.isCancelled) return
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every branch, including the early return after
                    // cancellation.
                    response.use {
                        if (cont.isCancelled) return
                        // Surrounding quotes are stripped, so a quoted abc becomes abc; a missing
                        // header becomes empty and counts as no acknowledgement.
                        val etag = response.header("ETag")?.trim('"').orEmpty()
                        when {
                            !response.isSuccessful ->
                                cont.resumeWithException(IOException("storage refused the bytes (${response.code})"))
                            etag.isBlank() ->
                                cont.resumeWithException(IOException("storage did not acknowledge the upload"))
                            else -> cont.resume(etag)
                        }
                    }
                }
            })
        }
    }
}
