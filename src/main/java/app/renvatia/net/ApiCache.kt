/*
 * Keeps a per-user disk copy of API JSON responses so screens can show data while the network is
 * down. A request path maps to a SHA-1-named file inside a folder named from the hashed user id,
 * so each user's responses stay apart. put writes a fresh response and trims the folder, get reads
 * it back and moves offlineSince to the oldest timestamp shown, and watch hooks network changes so
 * onOnline can clear that state. watch must run before onOnline, since onOnline uses the context
 * that watch stores.
 */
package app.renvatia.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.renvatia.chat.ChatHub
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Device copy of API JSON responses, one file per API path (SHA-1 named), kept
 * per signed-in user under `api_cache/`. [get] answers from disk and records how
 * old the shown data is in [offlineSince]; [put] stores JSON bodies and [trim]
 * keeps the folder under [LIMIT_BYTES].
 */
object ApiCache {
    /** Total size of cached files; the oldest files are evicted during [put] above this. */
    private const val LIMIT_BYTES = 40L * 1024 * 1024
    /**
     * Set only inside watch and read by onOnline, so it is initialised before any reconnect
     * callback runs.
     */
    private lateinit var appCtx: Context
    /**
     * Volatile so the fast check in watch, made outside the lock, sees a value set by another
     * thread.
     */
    @Volatile
    private var watching = false
    // Paths whose responses are never stored.
    private val excluded = listOf(
        "/api/plans", "/api/calendar/spaces", "/api/marketplace",
        "/listing", "xxx", "adult", "/api/auth", "/challenge", "/api/app/",
        "/progress", "/position", "/view", "/stream", "/api/app/logs", "/api/app/crash",
        "/api/pen/pages/",
    )
    private val _offlineSince = MutableStateFlow<Long?>(null)
    /** null = live; else the wall-clock ms of the oldest cached response being shown. */
    val offlineSince: StateFlow<Long?> = _offlineSince.asStateFlow()

    /**
     * With a SupervisorJob, one failed flush does not cancel the scope for later launches.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns null when nobody is signed in, which makes get and put do nothing; the folder name
     * is the first 16 hex characters of the hashed user id.
     */
    private fun dir(c: Context): File? =
        RenvaTiaAuth.userId(c)?.let { File(c.filesDir, "api_cache/${hash(it).take(16)}") }
    private fun file(c: Context, path: String): File? =
        dir(c)?.let { File(it, hash(path.substringAfter("://").substringAfter('/', path)) + ".json") }

    private fun hash(s: String): String =
        MessageDigest.getInstance("SHA-1").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** True only when the response for this request may be stored and served from the local cache. */
    fun cacheable(path: String, headers: Map<String, String>): Boolean =
        // Calendar requests scoped to a shared space are never cached.
        headers.isEmpty() && !(path.startsWith("/api/calendar?") && (path.contains("space=") || path.contains("scope=space"))) && excluded.none { path.contains(it, ignoreCase = true) }

    /** Clears the offline state and deletes every cached response. */
    fun forget(ctx: Context) {
        _offlineSince.value = null
        runCatching { File(ctx.filesDir, "api_cache").deleteRecursively() }
    }

    /** True when the active network is validated; assumed online if the service is missing. */
    fun online(ctx: Context): Boolean {
        // With no capabilities for the active network, which includes having no active network at
        // all, the device counts as offline.
        val cm = ctx.getSystemService(ConnectivityManager::class.java) ?: return true
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Clears the offline marker but leaves the cached files in place.
     */
    fun reached() { _offlineSince.value = null }

    fun get(ctx: Context, path: String): String? {
        // A missing file, or no signed-in user, returns null without changing offlineSince.
        val f = file(ctx, path)?.takeIf { it.isFile } ?: return null
        val body = runCatching { f.readText() }.getOrNull() ?: return null
        // The going-dark date is the *oldest* thing we are showing, not the newest,
        // because that is the figure that is true about all of it at once.
        _offlineSince.value = minOf(_offlineSince.value ?: f.lastModified(), f.lastModified())
        return body
    }

    fun put(ctx: Context, path: String, body: String) {
        // Any fresh response clears the offline state, even a body that is not stored.
        _offlineSince.value = null
        // Only JSON objects or arrays are stored.
        if (!body.trimStart().let { it.startsWith("{") || it.startsWith("[") }) return
        runCatching {
            val f = file(ctx, path) ?: return@runCatching
            f.parentFile?.mkdirs()
            // The body goes into a sibling .tmp file that is then renamed onto the target, so get
            // does not read a partly written body.
            val t = File(f.parentFile, f.name + ".tmp")
            // Shared notes are stripped from stored calendar responses; an unparsable body is stored as "{}".
            val noShared = if (path.startsWith("/api/calendar?")) runCatching {
                JSONObject(body).apply {
                    val kept = (optJSONArray("activities") ?: JSONArray())
                        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
                        .filterNot { it.optString("type") == "sharednote" }
                    put("activities", JSONArray(kept))
                }.toString()
            }.getOrDefault("{}") else body
            t.writeText(noShared); t.renameTo(f)
            // The parent is this user's folder, so only this user's files count toward the limit.
            trim(f.parentFile!!)
        }
    }

    /** Evict the oldest cached responses until the total size fits within [LIMIT_BYTES]. */
    private fun trim(d: File) {
        // Only .json names are listed, so leftover .tmp files are neither counted nor deleted.
        val files = d.listFiles { n -> n.name.endsWith(".json") } ?: return
        var total = files.sumOf { it.length() }
        // Oldest first: at 42 MiB total, deleting a 3 MiB oldest file leaves 39 MiB, which is
        // under the 40 MiB limit, and the loop stops.
        for (f in files.sortedBy { it.lastModified() }) {
            if (total <= LIMIT_BYTES) break
            total -= f.length(); f.delete()
        }
    }

    /** Start the reachability listener once. */
    fun watch(ctx: Context) {
        if (watching) return
        synchronized(this) {
            if (watching) return
            watching = true
            appCtx = ctx.applicationContext
        }
        NetworkWatcher(ctx.applicationContext, { onOnline() }, { ApiClient.dropConnections() }).register()
    }

    /**
     * Back online: resend waiting chat messages, flush the outbox and shared
     * calendar drafts, and, if cached data was being shown, clear the offline
     * state and bump [ApiClient.changes] so screens reload.
     */
    private fun onOnline() {
        // Runs on the calling thread before the flushes are launched on the IO scope.
        runCatching { ChatHub.resendWaiting() }
        io.launch {
            runCatching { WriteOutbox.flush(appCtx) }
            runCatching { SharedCalendarDrafts.flush(appCtx) }
        }
        if (_offlineSince.value != null) {
            _offlineSince.value = null
            // Only bumped when cached data was on screen, so a reconnect while already live causes
            // no reload.
            ApiClient.changes.value++
        }
    }

}
