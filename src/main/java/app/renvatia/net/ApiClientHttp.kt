/*
 * The HTTP client for the app's own backend: JSON calls under RenvaTiaAuth.apiBase with the
 * account's Bearer token, one token refresh on a 401, errors as ApiException, and the changes
 * counter that screens watch to reload after a write. GET replies are kept in ApiCache for offline use.
 */
package app.renvatia.net

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object ApiClient {

    /** A refused call: the HTTP status, the server's error code and its message. */
    class ApiException(val status: Int, val code: String, message: String) : Exception(message)

    /** A successful reply. */
    class Response(val status: Int, val body: String, val location: String?) {
        /** The reply as JSON; an empty body gives an empty object. */
        fun json(): JSONObject = if (body.isBlank()) JSONObject() else JSONObject(body)
    }

    /** Bumped after every write, so screens that collect it load again. */
    val changes = MutableStateFlow(0L)

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val noRedirects = client.newBuilder().followRedirects(false).followSslRedirects(false).build()

    suspend fun get(ctx: Context, path: String): JSONObject = call(ctx, "GET", path, null).json()

    suspend fun post(ctx: Context, path: String, body: JSONObject = JSONObject()): JSONObject = write(ctx, "POST", path, body)

    suspend fun put(ctx: Context, path: String, body: JSONObject = JSONObject()): JSONObject = write(ctx, "PUT", path, body)

    suspend fun patch(ctx: Context, path: String, body: JSONObject = JSONObject()): JSONObject = write(ctx, "PATCH", path, body)

    suspend fun delete(ctx: Context, path: String, body: JSONObject = JSONObject()): JSONObject = write(ctx, "DELETE", path, body)

    /** A call without the account's token (e.g. the password-reset request). */
    suspend fun public(ctx: Context, method: String, path: String, body: JSONObject? = null): JSONObject =
        send(ctx, request(ctx, method, path, body, emptyMap(), null), client).json()

    /**
     * An authorised call. With [owner], the call is refused unless that account is still the
     * signed-in one.
     */
    suspend fun call(
        ctx: Context,
        method: String,
        path: String,
        body: JSONObject?,
        headers: Map<String, String> = emptyMap(),
        owner: String? = null,
    ): Response {
        // A cacheable GET is kept on the device (ApiCache) and answered from there while the server is unreachable.
        val cached = method == "GET" && ApiCache.cacheable(path, headers)
        return try {
            authorised(ctx, owner) { token -> send(ctx, request(ctx, method, path, body, headers, token), client) }
                .also { if (cached) ApiCache.put(ctx, path, it.body) else ApiCache.reached() }
        } catch (e: IOException) {
            Response(200, (if (cached) ApiCache.get(ctx, path) else null) ?: throw e, null)
        }
    }

    /**
     * The raw bytes of a path under the API base, or of a full URL. [onRead] hears, as they come, the
     * bytes read so far and the content length (-1 when the server gives none).
     */
    suspend fun bytes(ctx: Context, pathOrUrl: String, onRead: ((Long, Long) -> Unit)? = null): ByteArray = authorised(ctx, null) { token ->
        withContext(Dispatchers.IO) {
            client.newCall(request(ctx, "GET", pathOrUrl, null, emptyMap(), token)).execute().use { resp ->
                if (!resp.isSuccessful) throw error(resp.code, resp.body?.string() ?: "")
                val body = resp.body ?: return@use ByteArray(0)
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                body.byteStream().use { input ->
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        onRead?.invoke(out.size().toLong(), body.contentLength())
                    }
                }
                out.toByteArray()
            }
        }
    }

    /** Where the path redirects to (e.g. a file's signed media URL). */
    suspend fun redirectOf(ctx: Context, path: String): String = authorised(ctx, null) { token ->
        val resp = send(ctx, request(ctx, "GET", path, null, emptyMap(), token), noRedirects)
        resp.location ?: throw ApiException(resp.status, "no_redirect", "No redirect for $path")
    }

    /** Closes pooled connections, e.g. when the network changes. */
    fun dropConnections() {
        client.connectionPool.evictAll()
        noRedirects.connectionPool.evictAll()
    }

    /** A write went through: screens load again (the app's own log and crash uploads change no
     *  data that a screen shows). */
    internal fun changed(path: String) {
        if (!path.startsWith("/api/app/")) changes.value++
    }

    private fun url(ctx: Context, pathOrUrl: String): String =
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) pathOrUrl
        else RenvaTiaAuth.apiBase(ctx) + pathOrUrl

    private fun request(
        ctx: Context, method: String, path: String, body: JSONObject?,
        headers: Map<String, String>, token: String?,
    ): Request {
        val url = url(ctx, path)
        val builder = Request.Builder().url(url)
        // The token goes only to the API base, never to a foreign full URL.
        if (token != null && url.startsWith(RenvaTiaAuth.apiBase(ctx) + "/")) builder.header("Authorization", "Bearer $token")
        headers.forEach { (k, v) -> builder.header(k, v) }
        val payload = if (method == "GET" || method == "HEAD") null else (body ?: JSONObject()).toString().toRequestBody(JSON)
        return builder.method(method, payload).build()
    }

    private suspend fun send(ctx: Context, request: Request, http: OkHttpClient): Response = withContext(Dispatchers.IO) {
        http.newCall(request).execute().use { resp ->
            val text = resp.body?.string() ?: ""
            if (resp.isRedirect) {
                val location = resp.header("Location")?.let { resp.request.url.resolve(it)?.toString() }
                return@use Response(resp.code, text, location)
            }
            if (!resp.isSuccessful) throw error(resp.code, text)
            Response(resp.code, text, null)
        }
    }

    /**
     * Runs [block] with the account's token. A 401 gets one refresh and one retry; with no
     * session the call is refused as signed_out.
     */
    private suspend fun <T> authorised(ctx: Context, owner: String?, block: suspend (String) -> T): T {
        if (owner != null && RenvaTiaAuth.userId(ctx) != owner) throw ApiException(401, "signed_out", "Not signed in")
        val token = RenvaTiaAuth.accessToken(ctx) ?: throw ApiException(401, "signed_out", "Not signed in")
        return try {
            block(token)
        } catch (e: ApiException) {
            if (e.status != 401) throw e
            RenvaTiaAuth.expire(ctx, token)
            val fresh = RenvaTiaAuth.accessToken(ctx) ?: throw ApiException(401, "signed_out", "Not signed in")
            block(fresh)
        }
    }

    /** The server's error body is {error, message} (or {code, message}); plain text gives the status. */
    private fun error(status: Int, text: String): ApiException {
        val j = runCatching { JSONObject(text) }.getOrNull()
        val code = j?.optString("code")?.ifBlank { j.optString("error") }.orEmpty()
        val message = j?.optString("message")?.ifBlank { null } ?: code.ifBlank { "HTTP $status" }
        return ApiException(status, code.ifBlank { "http_$status" }, message)
    }
}
