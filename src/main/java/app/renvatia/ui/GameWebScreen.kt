/*
 * Shows the site's game page in a WebView only after the mobile session has been turned into web
 * cookies. A one-time effect posts to the session endpoint, writes the session, theme and optional
 * locale cookies, then sets ready, or sets failed if the request throws. Those two flags choose
 * the layout: an offline message with a back button, a spinner, or the WebView. The created
 * WebView is kept in web so the back handler can walk its history and the dispose effect can
 * destroy it.
 */
package app.renvatia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView

import app.renvatia.core.design.R
import app.renvatia.net.ApiClient

/**
 * The site's game page, full-screen in a WebView. It authenticates by syncing
 * the mobile session into a web cookie via POST /api/auth/mobile/web-session.
 * Links to other site pages open in the system browser. Back navigates the
 * WebView history, or closes the screen when there is none.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun GameWebScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    // Only the effect below sets ready and failed, and nothing resets them, so the screen moves
    // once from the spinner to either the game or the error.
    var ready by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    // Null until the factory builds the game view, so back pressed during loading or after an
    // error goes straight to onClose.
    var web by remember { mutableStateOf<WebView?>(null) }

    // Sync the session cookie into the WebView's cookie store, then show the game.
    LaunchedEffect(Unit) {
        // Any exception thrown by the post call is caught here and routed to onFailure instead of
        // escaping the effect.
        runCatching {
            ApiClient.post(context, "/api/auth/mobile/web-session")
        }.onSuccess { r ->
            val cm = CookieManager.getInstance()
            cm.setAcceptCookie(true)
            // Both the cookie name and its value come from the response fields cookie and token,
            // so the session cookie name is not fixed in the app.
            cm.setCookie(
                "https://site.example",
                "${r.getString("cookie")}=${r.getString("token")}; Path=/; Secure; HttpOnly; SameSite=Lax",
            )
            // Seed the theme and locale cookies.
            cm.setCookie(
                "https://site.example",
                "1ife.theme=${if (C.isDark) "dark" else "light"}; Path=/; Secure; SameSite=Lax",
            )
            // A blank stored locale sets no locale cookie at all.
            AppPrefs.locale.takeIf { it.isNotBlank() }?.let { loc ->
                cm.setCookie("https://site.example", "1ife.locale=$loc; Path=/; Secure; SameSite=Lax")
            }
            // The cookies are flushed before ready turns true, and the WebView is only created
            // after that, so its first request already carries the session.
            cm.flush()
            ready = true
        }.onFailure { failed = true }
    }

    BackHandler {
        val w = web
        // web is read when back is pressed, so the check always sees the current WebView rather
        // than the one from the first composition.
        if (w?.canGoBack() == true) w.goBack() else onClose()
    }
    // Runs when the screen leaves composition and is a no-op if the WebView was never created.
    DisposableEffect(Unit) { onDispose { web?.destroy() } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C.bg)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // failed is tested first because ready stays false after an error.
        when {
            failed -> Column(
                modifier = Modifier.padding(S.lg),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(S.md),
            ) {
                Text(stringResource(R.string.game_appOffline), color = C.ink, style = Txt.body, textAlign = TextAlign.Center)
                TextButton(onClick = onClose) { Text(stringResource(R.string.common_back)) }
            }
            !ready -> CircularProgressIndicator(color = C.blue)
            else -> AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = object : WebViewClient() {
                            // Returning true cancels the WebView's own navigation, while false
                            // lets it load the URL itself.
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                val url = request.url
                                val path = url.path.orEmpty()
                                // Only hosts are compared, so scheme and port are ignored, and a
                                // URL with no host never counts as same-host.
                                val sameHost = url.host == Uri.parse("https://site.example").host
                                // A navigation to the site root closes the game screen.
                                if (sameHost && (path.isEmpty() || path == "/")) {
                                    onClose()
                                    return true
                                }
                                // Keep game, login and API pages inside the WebView;
                                // open everything else in the browser.
                                val inApp = sameHost &&
                                    (path.startsWith("/game") || path.startsWith("/login") ||
                                        path.startsWith("/api/") || path.contains("/game"))
                                // The contains check also keeps nested paths in the app, e.g.
                                // /en/game/2 matches although it does not start with /game.
                                if (inApp) return false
                                // A failure to start the external activity is swallowed, and true
                                // is still returned, so the WebView stays on its current page.
                                runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, url)) }
                                return true
                            }
                        }
                        // The client is attached before this load, so links followed from the game
                        // page go through the rules above.
                        loadUrl("https://site.example/game")
                        web = this
                    }
                },
            )
        }
    }
}
