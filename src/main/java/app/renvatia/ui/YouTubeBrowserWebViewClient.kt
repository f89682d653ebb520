/*
 * Turns WebView navigation events into Compose state. When a page starts, the failure and
 * login-blocked flags are reset. When a page finishes, the URL is recorded and the session is
 * checked. Main-frame failures set loadFailed and clear pageHealthy on the retained browser.
 * Navigation is limited to URLs that YouTubeCookies.canBrowse accepts.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.webkit.Profile
import app.renvatia.net.YouTubeAutoConnect
import app.renvatia.net.YouTubeCookies

class YouTubeBrowserWebViewClient(
    private val retained: YouTubeLoginMemory.Browser?,
    private val loadFailed: MutableState<Boolean>,
    private val observedUrl: MutableState<String>,
    private val loginBlocked: MutableState<Boolean>,
    private val profile: Profile,
    private val view: WebView?,
    private val ctx: Context,
    private val owner: String,
    private val transfer: YouTubeAutoConnect,
    private val latestBusy: State<Boolean>,
    private val progress: MutableIntState,
    private val phase: MutableState<YouTubeAutoConnect.Phase>,
    private val latestOnUse: State<Any?>,
) : WebViewClient() {
  /**
   * Each new load clears the failure flags left by an earlier page, so an error flag lasts only
   * until the next navigation starts.
   */
  public override fun onPageStarted(v: WebView, current: String, bitmap: Bitmap?) {
    observedUrl.value = current
    loadFailed.value = false
    retained?.pageHealthy = true
    loginBlocked.value = false
  }

  /**
   * The finished URL is stored before the session check runs, so the check sees the page that just
   * loaded.
   */
  public override fun onPageFinished(v: WebView, current: String) {
    observedUrl.value = current
    youTubeBrowserObserveSession(profile, view, retained, ctx, owner, transfer,
        latestBusy, observedUrl, loadFailed, progress, phase, latestOnUse)
  }

  public override fun onReceivedError(
    v: WebView,
    request: WebResourceRequest,
    e: WebResourceError,
  ) {
    // Failures of subresources such as images or scripts are ignored. Only an error on the
    // top-level document marks the page as failed.
    if (request.isForMainFrame) {
      loadFailed.value = true
      retained?.pageHealthy = false
    }
  }

  public override fun onReceivedHttpError(
    v: WebView,
    request: WebResourceRequest,
    response: WebResourceResponse,
  ) {
    if (request.isForMainFrame && (response.statusCode >= 400)) {
      loadFailed.value = true
      retained?.pageHealthy = false
      // loginBlocked is true only for a 400 or 403 from accounts.google.com. For example, a 404
      // from that host or a 403 from youtube.com leaves it false.
      loginBlocked.value = (request.url.host == "accounts.google.com") && setOf(400, 403).contains(response.statusCode)
    }
  }

  public override fun onReceivedSslError(v: WebView, handler: SslErrorHandler, sslError: SslError) {
    // cancel() refuses the page that has the certificate problem, so the load stops and the
    // failure flags are set.
    handler.cancel()
    loadFailed.value = true
    retained?.pageHealthy = false
  }

  public override fun shouldOverrideUrlLoading(
    v: WebView,
    request: WebResourceRequest,
  ): Boolean {
    val allowed = YouTubeCookies.canBrowse(request.url.toString())
    if (!allowed && request.isForMainFrame) {
      loadFailed.value = true
      retained?.pageHealthy = false
    }
    // Returning true blocks every disallowed URL. A disallowed subframe is blocked too, but it
    // does not mark the page as failed.
    return !allowed
  }
}
