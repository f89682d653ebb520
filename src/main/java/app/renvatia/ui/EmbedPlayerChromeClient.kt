/*
 * Passes a WebView's full-screen requests into Compose state: showing stores the view and its
 * callback in full, and hiding sets full back to null.
 */
package app.renvatia.ui

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.runtime.MutableState

/** WebChromeClient that keeps the full-screen video view and its callback
 *  in [full] while shown, and clears it when hidden. */
internal class EmbedPlayerChromeClient(
    private val full: MutableState<Pair<View, WebChromeClient.CustomViewCallback>?>,
) : WebChromeClient() {
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        full.value = Pair(view, callback)
    }
    override fun onHideCustomView() { full.value = null }
}
