/*
 * Runs an in-app WebView for finding torrents, then finishes with a magnet link or a downloaded
 * `.torrent` file. onCreate picks the start address, resets site data when the owner changes, and
 * starts loading. Display builds the toolbar and the WebView. The WebView's navigation and
 * download callbacks pass URLs to link or fetch, and both finish the activity on success. A
 * ten-second timer and onStop cover the cases where nothing renders or the user leaves. The
 * `ready` flag and the `web` reference are shared between onCreate's cookie callback and the
 * Compose view factory, and together they make sure the first page loads no matter which of the
 * two runs first.
 */
package app.renvatia.torrent.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.renvatia.core.design.R
import app.renvatia.net.AdultBiometricApi
import app.renvatia.torrent.TorrentFiles
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.NeutralTools
import app.renvatia.ui.S
import app.renvatia.ui.ToolTone

import java.io.File
import java.net.URI
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * System WebView used to find a torrent reference. Magnet links are returned to the
 * caller, and `.torrent` links or downloads are fetched into the owner's inbox.
 *
 * Browser state is owner-scoped: cookies and WebView storage are cleared when the
 * owner differs from the last one, and the stored last location is dropped if no
 * page has rendered within ten seconds.
 */
class TorrentBrowserActivity : ComponentActivity() {
    /**
     * Set from the "owner" extra in onCreate. It is put into every result Intent and picks the
     * inbox folder for downloads.
     */
    private lateinit var account: String
    /**
     * The SupervisorJob keeps one failing child from cancelling the others, and Main.immediate
     * lets Compose state be written directly inside coroutines. onDestroy cancels the whole scope,
     * and with it any running download.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The running download, if any. fetch ignores new requests while this job is active.
     */
    private var download: Job? = null

    /**
     * Set by the AndroidView factory and cleared in onDestroy, so every use goes through `?.`.
     */
    private var web: WebView? = null
    /**
     * Becomes true once the owner check is done. If the WebView is created after that point, the
     * factory sees this flag and loads `address` itself.
     */
    private var ready = false
    /**
     * Set only by onPageFinished when a page fully renders. The ten-second timer reads it.
     */
    private var firstPageShown = false

    /**
     * With neverEqualPolicy, every assignment triggers recomposition, even when the new value
     * equals the old one.
     */
    private var address by mutableStateOf("", neverEqualPolicy())
    private var loading by mutableStateOf(false, neverEqualPolicy())
    private var error by mutableStateOf<String?>(null, neverEqualPolicy())

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppPrefs.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The browser requires API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { finish(); return }
        // Without an owner the activity finishes at once and sets no result.
        val owner = intent.getStringExtra("owner") ?: run { finish(); return }
        account = owner
        // profileSet lives in the companion object, so applyProfile runs once per process, not
        // once per activity instance.
        if (!profileSet) {
            AdultBiometricApi.applyProfile()
            profileSet = true
        }
        AppPrefs.load(this)
        // FLAG_SECURE keeps the browser content out of screenshots and the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val prefs = getSharedPreferences("torrent_browser_profile", MODE_PRIVATE)
        val requestedUrl = intent.getStringExtra("url")
        // Null when the extra is missing or not a usable http(s) URL. The timer below also checks
        // this value.
        val requestedAddress = validWebUrl(requestedUrl.orEmpty())
        // A requested URL wins; otherwise the stored last location, then the home page.
        address = requestedAddress
            ?: prefs.getString("last_url", null)?.let { validWebUrl(it) }
            ?: HOME
        setContent { Display() }

        // Records the current owner, marks the activity ready, and loads the address if the
        // WebView already exists. In the same-owner path this runs inside onCreate before
        // composition, so `web` is still null and the factory does the load instead.
        fun revealAndMark() {
            prefs.edit().putString("owner", owner).apply()
            ready = true
            web?.loadUrl(address)
        }

        val previous = prefs.getString("owner", null)
        if (previous != owner) {
            // Another owner used the browser last: drop its location and site data
            // before loading anything.
            prefs.edit().remove("last_url").apply()
            // A requested URL still wins, but the previous owner's last location is never used.
            address = requestedAddress ?: HOME
            // Cookies are cleared asynchronously. Flush, storage wipe and the first load all wait
            // in this callback, so no page loads with the previous owner's data.
            CookieManager.getInstance().removeAllCookies { _ ->
                CookieManager.getInstance().flush()
                WebStorage.getInstance().deleteAllData()
                revealAndMark()
            }
        } else revealAndMark()

        // If nothing has rendered within ten seconds, forget the stored location
        // and fall back to the home page.
        scope.launch {
            // Runs on the main dispatcher, so reading `firstPageShown` here does not race with the
            // WebView callbacks.
            delay(10_000)
            if (!firstPageShown && requestedAddress == null) {
                prefs.edit().remove("last_url").apply()
                address = HOME; web?.loadUrl(HOME)
            }
        }
    }

    /**
     * Downloads a `.torrent` file into the owner's inbox, following redirects itself. On success
     * it returns RESULT_OK with the owner and finishes. Any failure shows the generic
     * invalid-torrent message.
     */
    private fun fetch(url: String, userAgent: String) {
        if (download?.isActive == true) return
        // Captured once, before any redirect is followed. Every hop is compared against this page.
        val referer = web?.url
        loading = true; error = null
        download = scope.launch {
            try {
                // Automatic redirects are off, so each hop gets its own cookies and Referer check,
                // and its target is validated again by validWebUrl.
                val client = OkHttpClient.Builder().followRedirects(false).build()
                // `output` is set only after the file has been written and renamed.
                var next = validWebUrl(url) ?: error("torrent_invalid"); var output: File? = null
                // Follows at most six redirects by hand.
                for (attempt in 1..6) {
                    // The WebView's cookies for each hop URL are attached, so downloads that need
                    // a login session still work.
                    val cookie = CookieManager.getInstance().getCookie(next)
                    // The block returns the next URL for a redirect, or null once the body has
                    // been saved. The null case breaks the loop.
                    val location = withContext<String?>(Dispatchers.IO) {
                        client.newCall(Request.Builder().url(next).header("User-Agent", userAgent).apply {
                            if (cookie != null) header("Cookie", cookie)
                            // The referrer is only sent to the same host.
                            if (referer != null && URI(referer).host == URI(next).host) header("Referer", referer)
                        }.build()).execute().use { response ->
                            if (response.code in 300..399) {
                                response.header("Location")?.let { return@withContext URI(next).resolve(it).toString() }
                                // A 3xx response without a Location header is treated as invalid.
                                error("torrent_invalid")
                            }
                            check(response.isSuccessful) { "HTTP ${response.code}" }
                            val body = response.body ?: error("torrent_invalid")
                            // contentLength is -1 when the length is unknown, which passes this
                            // check. The read loop below then enforces the 16 MiB limit.
                            if (body.contentLength() > 16_777_216L) {
                                throw IllegalArgumentException("torrent_invalid")
                            }
                            val inbox = File(filesDir, "torrent_inbox/${TorrentFiles.ownerKey(account)}").apply { mkdirs() }
                            // The body is written to a `.part` file first, so a partial download
                            // never shows up as a `.torrent` file.
                            val part = File(inbox, "${UUID.randomUUID()}.part")
                            try {
                                part.outputStream().use { sink ->
                                    body.byteStream().use { source ->
                                        var bytes = 0
                                        val buffer = ByteArray(65_536)
                                        while (true) {
                                            val n = source.read(buffer)
                                            if (n < 0) break
                                            bytes += n
                                            // The size limit is also enforced while reading,
                                            // not only from the declared length.
                                            require(bytes <= 16_777_216)
                                            sink.write(buffer, 0, n)
                                            // Lets cancellation stop the copy between 64 KiB
                                            // chunks.
                                            ensureActive()
                                        }
                                    }
                                }
                                val torrent = File(inbox, part.nameWithoutExtension + ".torrent")
                                // After a successful rename, the delete in the finally block finds
                                // nothing to remove. On any failure it removes the partial file.
                                check(part.renameTo(torrent))
                                output = torrent
                            } finally { part.delete() }
                        }
                        null
                    } ?: break
                    // A redirect to a non-http(s) URL, or to one with user info, ends the download
                    // as invalid.
                    next = validWebUrl(location) ?: error("torrent_invalid")
                }
                // Still null here if all six hops were redirects, so too many redirects counts as
                // invalid.
                output ?: error("torrent_invalid")
                setResult(RESULT_OK, Intent().putExtra("owner", account))
                finish()
            } catch (e: CancellationException) { throw e } catch (e: Exception) {
                error = getString(R.string.mobile_torrentInvalid)
            } finally { loading = false }
        }
    }

    /**
     * Decides WebView navigation. True means the WebView does not load the URL; false lets it
     * load. Only valid http(s) URLs that are neither magnet links nor `.torrent` links return
     * false, so every other scheme is blocked.
     */
    private fun link(url: String): Boolean = when {
        // A magnet link is handed back to the caller.
        TorrentFiles.magnetHash(url) != null -> {
            setResult(RESULT_OK, Intent().putExtra("magnet", url).putExtra("owner", account)); finish(); true
        }
        // A `.torrent` link is downloaded instead of navigated to.
        url.substringBefore('?').endsWith(".torrent", true) -> { fetch(url, web?.settings?.userAgentString ?: ""); true }
        validWebUrl(url) != null -> false
        else -> true
    }

    /**
     * Lays out a toolbar (close, title, home, reload), a navigation row (back, forward, address
     * field, go), an optional progress bar and error text, and the WebView filling the remaining
     * height.
     */
    @Composable private fun Display() = NeutralTools { Column(Modifier.fillMaxSize().background(ToolTone.bg).statusBarsPadding().navigationBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.xs), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { finish() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.mobile_actionClose)) }
            Text(stringResource(R.string.mobile_torrentBrowser), Modifier.weight(1f), ToolTone.ink, style = ToolTone.title)
            // Clears any error message and goes to the fixed home search page.
            IconButton(onClick = { error = null; address = HOME; web?.loadUrl(HOME) }) { Icon(Icons.Rounded.Home, "Home") }
            IconButton(onClick = { web?.reload() }) { Icon(Icons.Rounded.Refresh, "Reload") }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = S.xs), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { web?.takeIf { it.canGoBack() }?.goBack() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
            IconButton(onClick = { web?.takeIf { it.canGoForward() }?.goForward() }) { Icon(Icons.AutoMirrored.Rounded.ArrowForward, "Forward") }
            OutlinedTextField(address, { address = it }, Modifier.weight(1f).heightIn(min = 44.dp), singleLine = true, shape = ToolTone.pill,
                textStyle = ToolTone.text, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { validWebUrl(address)?.let { web?.loadUrl(it) } }),
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = ToolTone.ink, unfocusedTextColor = ToolTone.ink, focusedContainerColor = ToolTone.raise,
                    unfocusedContainerColor = ToolTone.raise, cursorColor = ToolTone.accent, focusedBorderColor = ToolTone.accent, unfocusedBorderColor = ToolTone.border))
            IconButton(onClick = { validWebUrl(address)?.let { web?.loadUrl(it) } }) { Icon(Icons.AutoMirrored.Rounded.Send, "Go") }
        }
        if (loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = ToolTone.accent, trackColor = ToolTone.raise)
        error?.let { Text(it, Modifier.padding(S.sm), style = ToolTone.text, color = ToolTone.danger) }
        AndroidView({ context ->
            WebView(context).also { view ->
                web = view
                view.settings.apply {
                    // File and content URLs are not readable, and insecure subresources are never
                    // loaded on https pages.
                    javaScriptEnabled = true; domStorageEnabled = true
                    allowFileAccess = false; allowContentAccess = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
                // Third-party cookies are refused for this view.
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, false)
                view.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                        link(request.url.toString())
                    @Suppress("DEPRECATION")
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean = link(url.orEmpty())
                    // Every finished page updates the address bar, and cookies are flushed so they
                    // survive into the next session and into fetch.
                    override fun onPageFinished(view: WebView, url: String) { address = url; loading = false; CookieManager.getInstance().flush()
                        // Only a fully rendered page that is not a `.torrent` URL
                        // counts as shown and is stored as the last location.
                        val downloaded = url.substringBefore('?').endsWith(".torrent", true)
                        // Pages without a title, pages that have not reached 100% progress, and
                        // `.torrent` URLs are not counted as shown.
                        if (!view.title.isNullOrBlank() && view.progress >= 100 && !downloaded) {
                            firstPageShown = true
                            validWebUrl(url)?.let { validated ->
                                getSharedPreferences("torrent_browser_profile", MODE_PRIVATE).edit().putString("last_url", validated).apply()
                            }
                        }
                    }
                    // Only errors in the main frame are shown. Failed subresources such as images
                    // or scripts are ignored.
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) { if (request.isForMainFrame) {
                        loading = false; this@TorrentBrowserActivity.error = "${getString(R.string.mobile_torrentInvalid)} · ${error.description}"
                    } }
                }
                // The progress bar shows while progress is below 100.
                view.webChromeClient = object : WebChromeClient() { override fun onProgressChanged(view: WebView, newProgress: Int) { loading = newProgress < 100 } }
                view.setDownloadListener { url, userAgent, disposition, mime, _ ->
                    if (mime.contains("bittorrent", true) || url.substringBefore('?').endsWith(".torrent", true) || disposition.contains(".torrent", true)) fetch(url, userAgent)
                    else error = getString(R.string.mobile_torrentInvalid)
                }
                // Covers the case where the owner check finished before the view was created.
                if (ready) view.loadUrl(address)
            }
        }, Modifier.weight(1f, fill = true))
        // System back first moves back through the WebView history, and closes the activity once
        // there is none.
        BackHandler { web?.takeIf { it.canGoBack() }?.goBack() ?: finish() }
    } }

    override fun onStop() {
        super.onStop()
        // Leaving the browser abandons it.
        if (!isFinishing && !isChangingConfigurations) {
            setResult(RESULT_CANCELED, Intent().putExtra("abandoned", true)); finish()
        }
    }

    /**
     * Cancelling the scope first stops any download before the WebView is destroyed.
     */
    override fun onDestroy() { scope.cancel(); web?.destroy(); web = null; super.onDestroy() }

    companion object {
        private var profileSet = false
        private const val HOME = "https://www.google.com/search?q=torrent"

        internal fun validWebUrl(value: String): String? = runCatching {
            val candidate = value.trim().let { if (it.contains("://")) it else "https://$it" }
            val uri = URI(candidate); require(uri.scheme in setOf("https", "http") && !uri.host.isNullOrBlank() && uri.userInfo == null)
            uri.toString()
        }.getOrNull()
    }
}
